/*
 * Assembles the HTTP stack for the backend API: an auth interceptor, an OkHttp client on a TLS 1.2
 * socket factory, a Retrofit instance with a lenient Jackson converter, and the ApiService built
 * from it. Each provider after the interceptor takes the previous product, so they run in the
 * order interceptor, client, Retrofit, service. Per request, the interceptor adds JSON and bearer
 * headers. On a 401 it wipes the token and local database and opens login. Network failures are
 * reported to Crashlytics and the request is sent once more.
 */
package app.di2

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.core.net.ConnectivityManagerCompat
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.JallalinDatabase
import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.ui.auth.login.LoginActivity
import app.prefs.SharedPreferencesUtil
import app.utils.KeyboardUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import kotlinx.coroutines.runBlocking
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object NetworkModule {

    /**
     * Writes one Crashlytics breadcrumb. The Wi-Fi and metered flags are ANDed with
     * App.isOnline(), so both read false whenever the app considers itself offline; with no
     * ConnectivityManager nothing is logged.
     */
    @SuppressLint("MissingPermission")
    private fun logConnectivityDetails() {
        val context = App.getInstance().applicationContext
        val cm = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?) ?: return
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager?

        FirebaseCrashlytics.getInstance().log(
            "Internet Connection: ${App.isOnline()}, Wi-Fi: ${App.isOnline() && wifiManager?.isWifiEnabled == true}, Metered: ${App.isOnline() && ConnectivityManagerCompat.isActiveNetworkMetered(cm)}"
        )
    }

    fun provideOkHttpClient(
        context: Context,
        interceptor: Interceptor,
    ): OkHttpClient {
        try {
            // Initialising with a null KeyStore makes the factory use the platform's default
            // trusted CA certificates.
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers

            val sslContext = SSLContext.getInstance("TLSv1.2")

            try {
                // Tries to update the security provider through Google Play services; if that is
                // missing or needs repair, the error is only printed and setup continues.
                ProviderInstaller.installIfNeeded(context)
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesNotAvailableException) {
                e.printStackTrace()
            }

            sslContext.init(null, trustManagers, SecureRandom())
            val sslSocketFactory = sslContext.socketFactory

            // OkHttp needs the X509TrustManager alongside a custom socket factory. cache(null)
            // disables response caching. A slow server gets 20 s to connect and 30 s per read or
            // write.
            return OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
                .cache(null)
                .addInterceptor(interceptor)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
        } catch (e: Exception) {
            // Any failure in the trust or SSL setup surfaces as an unchecked exception wrapping
            // the cause.
            throw RuntimeException(e)
        }
    }

    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        val objectMapper = jacksonObjectMapper()
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false) // Disable failure on unknown properties

        // The base URL comes from the system property when set, otherwise from the default shown;
        // Retrofit requires it to end in a slash.
        return Retrofit.Builder().baseUrl(System.getProperty("jallalin.api.url", "https://app.backend.example/api/"))
            .addConverterFactory(JacksonConverterFactory.create(objectMapper)).client(okHttpClient)
            .build()
    }

    fun provideApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }

    fun provideAuthInterceptor(context: Context, jallalinDatabase: JallalinDatabase): Interceptor {
        return AuthInterceptor(jallalinDatabase, context)
    }

    /**
     * Holds the database so a rejected session can clear local data, and the context to launch the
     * login screen.
     */
    private class AuthInterceptor(private val database: JallalinDatabase, private val context: Context) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request =
                chain.request().newBuilder().addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json")
            // An empty token, which is what the 401 path stores, sends the request with no
            // Authorization header.
            val token = SharedPreferencesUtil.getAccessToken()

            if (token.isNotEmpty()) request.addHeader("Authorization", "Bearer $token")

            val originalRequest = request.build()

            try {
                val response = chain.proceed(originalRequest)
                // The 401 response is still returned to the caller after cleanup; any other
                // status, errors included, marks the app online.
                if (response.code == 401) {
                    // Session rejected: drop the token and local data, then go back to login
                    runBlocking {
                        SharedPreferencesUtil.setAccessToken("")
                        database.clearAllTables()
                        KeyboardUtils.startActivityClearTask(context, LoginActivity::class.java)
                    }
                } else {
                    App.setOnline(true)
                }
                return response
            } catch (exception: ConnectException) {
                // Only these three exception types are caught. Each logs connectivity, the request
                // and a new exception carrying just the URL, then falls through to the retry,
                // whose exceptions reach the caller.
                logConnectivityDetails()
                FirebaseCrashlytics.getInstance().log(originalRequest.toString())
                FirebaseCrashlytics.getInstance().recordException(ConnectException(originalRequest.url.toString()))
            } catch (exception: SocketTimeoutException) {
                logConnectivityDetails()
                FirebaseCrashlytics.getInstance().log(originalRequest.toString())
                FirebaseCrashlytics.getInstance().recordException(SocketTimeoutException(originalRequest.url.toString()))
            } catch (exception: UnknownHostException) {
                logConnectivityDetails()
                FirebaseCrashlytics.getInstance().log(originalRequest.toString())
                FirebaseCrashlytics.getInstance().recordException(UnknownHostException(originalRequest.url.toString()))
            }

            // Retry once after reporting the network failure
            return chain.proceed(originalRequest)
        }
    }

}
