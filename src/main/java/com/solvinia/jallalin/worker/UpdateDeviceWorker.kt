/*
 * Registers this device with the server using a token passed in the work input. The token and app
 * version are stored locally only after the server accepts the registration. Every outcome,
 * including a missing token or a failed request, ends with Result.success().
 */
package com.solvinia.jallalin.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.network.api.ApiRepository
import app.prefs.SharedPreferencesUtil
import com.solvinia.jallalin.network.device.Device
import kotlinx.coroutines.coroutineScope
import factory.WorkerFactory
import app.device.DeviceInfo

class UpdateDeviceWorker(
        private val context: Context,
        private val workerParameters: WorkerParameters,
        private val repository: ApiRepository
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork() = coroutineScope {
        val token = workerParameters.inputData.getString("token")
        // Without a token there is nothing to register, so the work ends without contacting the
        // server.
        if (token.isNullOrEmpty()) return@coroutineScope Result.success()
        // The Device is built from the token, the literals "android" and "1.0", and the device
        // name and OS version from DeviceInfo.
        val device = Device(token, "android", "1.0", DeviceInfo.getDeviceName(), DeviceInfo.getOsVersion())
        val response = repository.updateDevice(device)
        // A failed or empty response ends the work without storing the token or version.
        if (!response.isSuccessful || response.body() == null) {
            return@coroutineScope Result.success()
        }

        SharedPreferencesUtil.setDeviceToken(token)
        // Stores the same literal "1.0" that was sent in the Device.
        SharedPreferencesUtil.setAppVersion("1.0")
        Result.success()
    }

    /**
     * Lets a WorkerFactory create the worker with its ApiRepository dependency.
     */
    class UpdateDeviceWorkerFactory(
            private val repository: ApiRepository) : WorkerFactory{
        override fun createWorker(context: Context, workerParameters: WorkerParameters): CoroutineWorker
                = UpdateDeviceWorker(context, workerParameters, repository)
    }
}
