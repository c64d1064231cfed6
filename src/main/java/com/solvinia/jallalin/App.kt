package com.solvinia.jallalin

import android.app.Application
import android.content.Context
import android.os.Build
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.events.EventBus
import app.di2.DaggerAppComponent
import app.prefs.SharedPreferencesUtil
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.solvinia.jallalin.worker.SyncTimeSheetWorker
import com.solvinia.jallalin.worker.UpdateDeviceWorker
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.SupervisorJob
import javax.inject.Inject
import javax.inject.Provider

/** The Application: holds the app-wide instance and answers whether the device is online. */
open class App : Application(), HasAndroidInjector, Configuration.Provider {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var syncTimeSheetWorkerFactory: Provider<SyncTimeSheetWorker.SyncTimeSheetWorkerFactory>

    @Inject
    lateinit var updateDeviceWorkerFactory: Provider<UpdateDeviceWorker.UpdateDeviceWorkerFactory>

    override fun onCreate() {
        super.onCreate()
        instance = this
        FirebaseApp.initializeApp(this)
        DaggerAppComponent.factory().create(this).inject(this)
        // the screens learn from Android when the default network comes, loses the internet or goes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) getSystemService(ConnectivityManager::class.java)
            ?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) =
                    setOnline(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                override fun onLost(network: Network) = setOnline(false)
            })
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /** WorkManager builds the app's workers through their own factories. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder()
        .setWorkerFactory(object : androidx.work.WorkerFactory() {
            override fun createWorker(
                appContext: Context, workerClassName: String, workerParameters: WorkerParameters
            ): ListenableWorker? = when (workerClassName) {
                SyncTimeSheetWorker::class.java.name -> syncTimeSheetWorkerFactory.get()
                UpdateDeviceWorker::class.java.name -> updateDeviceWorkerFactory.get()
                else -> null
            }?.createWorker(appContext, workerParameters)
        })
        .build()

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

        private var online: Boolean? = null

        /** Publishes the network status to the screens (EventBus channel 1) when it changes: they reload on true. */
        fun setOnline(online: Boolean) {
            if (this.online == online) return
            this.online = online
            EventBus.post(1, online)
        }

        /** Admins and managers see the team's members (role 3 is an employee). */
        fun hasMembersAccess(): Boolean = SharedPreferencesUtil.getLoggedUserRole() != 3
    }
}
