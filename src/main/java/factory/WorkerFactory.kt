package factory

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/** Builds one kind of worker with its dependencies; the app's WorkManager factory keeps one per worker class. */
interface WorkerFactory {
    fun createWorker(context: Context, workerParameters: WorkerParameters): CoroutineWorker
}
