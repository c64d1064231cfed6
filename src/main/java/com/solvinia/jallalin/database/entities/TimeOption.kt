/*
 * Defines a Room entity for a company's time settings (timezone choice, rounding and display
 * format). Jackson annotations bind each property to a snake_case JSON key, so one class serves
 * both local storage and JSON.
 */
package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

@Entity
data class TimeOption(
    @PrimaryKey(autoGenerate = true)
    @JsonProperty("id")
    val id : Int = 0,
    @JsonProperty("company_id")
    val companyId : Int = 0,
    @JsonProperty("fixed_timezone")
    var fixedTimezone : Boolean = false,
    @JsonProperty("timezone_city")
    var timezoneCity : String? = null,
    @JsonProperty("rounding_increment")
    var roundingIncrement : Int = 15,
    @JsonProperty("timezone_offset")
    var timezoneOffset : Float? = null,
    @JsonProperty("timesheet_rounding")
    var timesheetRounding : Boolean = false,
    @JsonProperty("timezone_country")
    var timezoneCountry: String? = null,
    @JsonProperty("decimal_time_format")
    var decimalTimeFormat : Boolean = false,
) {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, copy and toString
     * ignore it.
     */
    @JsonProperty("timezone_dst")
    var timezoneDst: Boolean? = null
}
