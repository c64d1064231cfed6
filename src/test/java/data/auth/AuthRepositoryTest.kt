/*
 * Runs AuthRepository over real HTTP against an in-process BackendServer under Robolectric, with a
 * UserRepository backed by the app's database. The fields are built in declaration order. The
 * server starts first and sets the jallalin.api.url property, which the Retrofit client then reads
 * as its base URL. The test signs up, sets a password through the server's followEmailLink, and
 * then logs in twice: a wrong password must get 400 with the server's message, and the right one
 * must return the user, an access token and a live server session.
 */
package data.auth

import app.di2.DatabaseModule
import app.user.repository.UserRepository
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.auth.Auth
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import standin.BackendServer

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {

    /**
     * This field must stay above auth, because start() sets the base-URL property that auth reads.
     */
    private val server = BackendServer.start()
    private val db = DatabaseModule.provideDatabase(RuntimeEnvironment.getApplication())

    // Retrofit as NetworkModule.provideRetrofit builds it, at the base URL the jallalin.api.url setting gives.
    private val auth = AuthRepository(
        Retrofit.Builder().baseUrl(System.getProperty("jallalin.api.url")!!)
            .addConverterFactory(JacksonConverterFactory.create(
                jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)))
            .build().create(ApiService::class.java),
        UserRepository(db.userDao(), db.userSettingDao(), db.userAlertDao(), db)
    )

    @After
    fun stop() {
        // JUnit makes a new instance for each test, so each test starts its own server; closing it
        // here frees the port.
        server.close()
        db.close()
    }

    private fun login(password: String) =
        Auth.LoginRequest("ann@shop.example", password, "", "android", "1.0", "Robolectric", "15")

    @Test
    fun loginRefusesAWrongPasswordAndHandsOutATokenForTheRightOne() = runBlocking {
        assertTrue(auth.signUp(Auth.SignUpRequest("ann@shop.example")).isSuccessful)
        // This sets the password and confirms the account; it throws if sign-up sent no link.
        server.accounts.followEmailLink("ann@shop.example", "secret1")

        val wrong = auth.login(login("secret2"))
        // A mismatched password is refused with 400.
        assertEquals(400, wrong.code())
        // read as LoginResponseHandler reads it
        assertEquals("These credentials do not match our records.", JSONObject(wrong.errorBody()!!.string()).getString("message"))

        val right = auth.login(login("secret1")).body()!!
        assertEquals("ann@shop.example", right.user.email)
        // isLoggedIn passes only if the server stored the issued token for this user.
        assertTrue(right.accessToken.isNotEmpty() && server.accounts.isLoggedIn("ann@shop.example"))
    }
}
