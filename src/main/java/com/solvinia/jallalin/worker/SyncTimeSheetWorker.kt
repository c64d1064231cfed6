/*
 * Uploads locally stored time sheets one at a time to the remote data source. After each accepted
 * upload, the sheet is marked synchronized, then either updated locally while still open or
 * archived once it has an end. The loop repeats until no current sheet remains or an upload is
 * rejected. doWork reports success in every case that returns normally.
 */
package com.solvinia.jallalin.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.timesheet.TimeSheetRemoteDataSource
import app.timesheet3.LocalTimeSheetRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import factory.WorkerFactory

class SyncTimeSheetWorker(
        private val context: Context,
        workerParameters: WorkerParameters,
        private val repository: TimeSheetRemoteDataSource,
        private val localRepository: LocalTimeSheetRepository
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork() = coroutineScope {
        synchronizeTimeSheet()
        Result.success()
    }

    private suspend fun synchronizeTimeSheet() {
        // No current time sheet means nothing to send, and the sync ends immediately.
        val timeSheet = localRepository.getCurrentTimeSheet() ?: return
        return withContext(Dispatchers.IO) {
            val response = repository.syncTimeSheet(timeSheet)
            // A response counts as accepted only when it is successful and carries a body.
            // Otherwise the loop stops without changing local data.
            if (response.isSuccessful && response.body() != null) {
                timeSheet?.isSynchronized = true
                // An open sheet (end == null) stays current and is saved as synchronized, while a
                // finished sheet is moved to the archive.
                if (timeSheet.end == null) {
                    localRepository.updateTimeSheet(timeSheet)
                } else {
                    localRepository.archiveTimeSheet(timeSheet)
                }
                // Recurses to handle whatever getCurrentTimeSheet returns next. The recursion
                // stops on null or a rejected upload.
                synchronizeTimeSheet()
            }
            return@withContext
        }

    }

    /**
     * Supplies the repositories that the worker constructor needs, which the platform's default
     * construction cannot provide.
     */
    class SyncTimeSheetWorkerFactory(
            private val repository: TimeSheetRemoteDataSource,
            private val localRepository: LocalTimeSheetRepository) : WorkerFactory {
        override fun createWorker(context: Context, workerParameters: WorkerParameters): CoroutineWorker =
                SyncTimeSheetWorker(context, workerParameters, repository, localRepository)
    }
}
