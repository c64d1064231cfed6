/*
 * Maps a pagination block of a JSON response onto Kotlin fields, with each @JsonProperty binding a
 * snake_case key.
 */
package com.solvinia.jallalin.network.notification

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both page URLs are nullable, so an absent neighbouring page can be held as null.
 */
data class Paginator(
    @JsonProperty("total_count")
    val totalCount: Int,
    @JsonProperty("last_page")
    val lastPage: Int,
    @JsonProperty("limit")
    val limit: Int,
    @JsonProperty("current_page")
    val currentPage: Int,
    @JsonProperty("next_page_url")
    val nextPageUrl: String? = null,
    @JsonProperty("prev_page_url")
    val prevPageUrl: String? = null
)
