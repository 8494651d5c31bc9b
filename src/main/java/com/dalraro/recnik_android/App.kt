package com.dalraro.recnik_android

import android.app.Application
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dalraro.recnik_android.service.DbWorker
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.context.startKoin

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            // Initializes WorkManager with Koin's worker factory, so DbWorker gets its interactor.
            workManagerFactory()
            // TODO(update issue): app.di.AppModules, the update server's module, is loaded here
            //  once app/di is rewritten.
            modules(app.di3.ModuleList.modules + app.di4.ModuleList.modules)
        }
        // Fetches the dictionary changes the update server has after the last applied one.
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(DbWorker::class.java))
    }
}
