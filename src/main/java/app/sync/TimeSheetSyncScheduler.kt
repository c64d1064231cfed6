/*
 * Schedules a one-time timesheet sync worker that waits for a connected network and receives the
 * fromInit flag as its input data.
 */
package app.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.solvinia.jallalin.worker.SyncTimeSheetWorker

object TimeSheetSyncScheduler {
    fun enqueueSync(context: Context, fromInit: Boolean) {
        // Without a connected network, WorkManager holds the request until one is available.
        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val data = Data.Builder()
            .putBoolean("fromInit", fromInit)
            .build()
        val build = OneTimeWorkRequest.Builder(SyncTimeSheetWorker::class.java)
            .setConstraints(constraints)
            .setInputData(data)
            .build()
        // Unique name with REPLACE: enqueueing again cancels any unfinished sync under
        // "sync-time-sheet" and queues this request instead.
        WorkManager.getInstance(context)
            .beginUniqueWork("sync-time-sheet", ExistingWorkPolicy.REPLACE, build)
            .enqueue()
    }
}
