package com.solvinia.jallalin.network.unpublishetshiftoverlaperror

import e3.u_2

data class UnpublishedShiftOverlapError(
    @u_2("status_code")
    val statusCode: Int,
    @u_2("message")
    val message: String,
)
