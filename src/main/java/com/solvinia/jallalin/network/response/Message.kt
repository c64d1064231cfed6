/*
 * Title and description pair parsed by Jackson. MessageWithTitleResponse nests it under its
 * message key.
 */
package com.solvinia.jallalin.network.response

import com.fasterxml.jackson.annotation.JsonProperty

data class Message(
    @field:JsonProperty("title")
    val title: String,
    @field:JsonProperty("description")
    val description: String
)
