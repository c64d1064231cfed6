/*
 * Checks that Jackson, configured like the app's network mapper with unknown properties ignored,
 * maps the server's snake_case JSON onto the auth and team models.
 */
package com.solvinia.jallalin.network

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.solvinia.jallalin.network.auth.Auth
import com.solvinia.jallalin.network.manageTeam.GetAllMembersResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonModelsTest {

    // Configured as NetworkModule.provideRetrofit configures the mapper.
    private val mapper = jacksonObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    @Test
    fun loginResponseReadsSnakeCaseFields() {
        // The keys access_token, role_id and company_id must land in the camelCase properties, and
        // the nested user object must be read as well.
        val response: Auth.LoginResponse = mapper.readValue(
            """{"access_token":"tok-1","expires_in":3600,
               "user":{"id":7,"uid":"u-7","name":"Ana","email":"ana@example.com","role_id":1,"company_id":3}}"""
        )
        assertEquals("tok-1", response.accessToken)
        assertEquals(1, response.user.roleId)
        assertEquals(3, response.user.companyId)
        assertEquals("u-7", response.user.uid)
    }

    @Test
    fun fieldTargetedPropertiesAreRead() {
        // A payload carrying only id and role_id still has to yield roleId 2; every other property
        // keeps its default.
        val member: GetAllMembersResponse = mapper.readValue("""{"id":4,"role_id":2}""")
        assertEquals(2, member.roleId)
    }
}
