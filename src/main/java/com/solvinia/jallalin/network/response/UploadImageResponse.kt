/*
 * Jackson response that returns a message and the avatar string after an image upload.
 */
package com.solvinia.jallalin.network.response

import com.fasterxml.jackson.annotation.JsonProperty

data class UploadImageResponse(
    @field:JsonProperty("message")
    val message: String,
    @field:JsonProperty("avatar")
    val avatar: String
)
