package com.solvinia.jallalin

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.events.EventBus
import app.prefs.SharedPreferencesUtil
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.SupervisorJob

/** The Application: holds the app-wide instance and answers whether the device is online. */
open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun getFirebaseAnalytics(): FirebaseAnalytics = FirebaseAnalytics.getInstance(this)

    companion object {
        private lateinit var instance: App

        /** The app's session: active for as long as the app runs. */
        val session = SupervisorJob()

        @JvmStatic
        fun getInstance(): App = instance

        /** Whether the device has a network connection that reaches the internet. */
        @JvmStatic
        fun isOnline(): Boolean {
            val cm = instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        /** Publishes the network status to the screens (EventBus channel 1). */
        fun setOnline(online: Boolean) {
            EventBus.post(1, online)
        }

        /** Admins and managers see the team's members (role 3 is an employee). */
        fun hasMembersAccess(): Boolean = SharedPreferencesUtil.getLoggedUserRole() != 3
    }
}
