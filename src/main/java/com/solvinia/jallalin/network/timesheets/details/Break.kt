package com.solvinia.jallalin.network.timesheets.details

import serialization.JsonField

data class Break(
    @field:JsonField("break")
    val mBreak: String
)
