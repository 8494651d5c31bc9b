/*
 * Runs AppInfoInteractor.initialize() as WorkManager background work on the IO dispatcher. It
 * reports success when the call returns and failure when it throws; the interactor comes in
 * through the constructor.
 */
package com.dalraro.recnik_android.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import interactor.AppInfoInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

class DbWorker(
    context: Context,
    params: WorkerParameters,
    val updateInteractor: AppInfoInteractor
): CoroutineWorker(context, params), KoinComponent {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                updateInteractor.initialize()
            } catch (e: Exception) {
                println("getChanges -> onResponse failure : ${e.localizedMessage}, shutting down worker")
                // The early return skips Result.success(), so a thrown Exception always ends this
                // run as failure.
                return@withContext Result.failure()
            }
            Result.success()
        }
    }

}
