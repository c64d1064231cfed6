package com.solvinia.jallalin.database.entities

import e3.SerializedName

data class TimeOption(
    @SerializedName("id")
    val id : Int = 0,
    @SerializedName("company_id")
    val companyId : Int = 0,
    @SerializedName("fixed_timezone")
    var fixedTimezone : Boolean = false,
    @SerializedName("timezone_city")
    var timezoneCity : String? = null,
    @SerializedName("rounding_increment")
    var roundingIncrement : Int = 15,
    @SerializedName("timezone_offset")
    var timezoneOffset : Float? = null,
    @SerializedName("timesheet_rounding")
    var timesheetRounding : Boolean = false,
    @SerializedName("timezone_country")
    var timezoneCountry: String? = null,
    @SerializedName("decimal_time_format")
    var decimalTimeFormat : Boolean = false,
) {
    @SerializedName("timezone_dst")
    var timezoneDst: Boolean? = null
}
