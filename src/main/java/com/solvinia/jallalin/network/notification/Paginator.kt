package com.solvinia.jallalin.network.notification

import e3.u_2

data class Paginator(
    @u_2("total_count")
    val totalCount: Int,
    @u_2("last_page")
    val lastPage: Int,
    @u_2("limit")
    val limit: Int,
    @u_2("current_page")
    val currentPage: Int,
    @u_2("next_page_url")
    val nextPageUrl: String? = null,
    @u_2("prev_page_url")
    val prevPageUrl: String? = null
)
