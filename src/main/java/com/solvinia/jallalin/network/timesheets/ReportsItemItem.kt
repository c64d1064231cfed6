package com.solvinia.jallalin.network.timesheets

import serialization.JsonField

data class ReportsItemItem(
    @field:JsonField("name")
    val name: String,

    @field:JsonField("value")
    val value: String
)
