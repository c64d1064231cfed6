package app.device

import android.os.Build

/** The device's model and Android version, sent with the login. */
object DeviceInfo {
    fun getDeviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""
}
