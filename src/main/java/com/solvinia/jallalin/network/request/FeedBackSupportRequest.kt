package com.solvinia.jallalin.network.request

import e3.u_2

data class FeedBackSupportRequest(
    @u_2("stars")
    val stars: Int,
    @u_2("message")
    val message: String? = null,
    @u_2("platform")
    val platform: String? = null,
    @u_2("version")
    val version: String? = null
)
