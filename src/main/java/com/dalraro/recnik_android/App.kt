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
            modules(app.di.AppModules + app.di3.ModuleList.modules + app.di4.ModuleList.modules)
        }
        // Fetches the dictionary changes the update server has after the last applied one.
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(DbWorker::class.java))
    }
}
