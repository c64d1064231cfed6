/*
 * Describes one user's pay and overtime settings as a single record. Room stores it as a table
 * row, and Jackson reads and writes it under the snake_case JSON keys named in each annotation.
 * Each overtime or wage option pairs a Boolean switch with nullable threshold or rate values.
 */
package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

@Entity
data class UserSetting(
    @PrimaryKey(autoGenerate = true)
    @JsonProperty("id")
    val id: Int = 0,

    @JsonProperty("user_id")
    val userId: Int = 0,

    @JsonProperty("company_id")
    val companyId: Int? = null,

    @JsonProperty("weekly_overtime")
    var weeklyOvertime: Boolean = false,

    @JsonProperty("daily_calculate_after")
    var dailyCalculateAfter: String? = null,

    @JsonProperty("weekly_pay_rate")
    var weeklyPayRate: Float? = null,

    @JsonProperty("daily_double_overtime")
    var dailyDoubleOvertime: Boolean = false,

    @JsonProperty("daily_double_calculate_after")
    var dailyDoubleCalculateAfter: String? = null,

    @JsonProperty("daily_double_pay_rate")
    var dailyDoublePayRate: Float? = null,

    @JsonProperty("weekly_calculate_after")
    var weeklyCalculateAfter: String? = null,

    @JsonProperty("daily_overtime")
    var dailyOvertime: Boolean = false,

    @JsonProperty("daily_pay_rate")
    var dailyPayRate: Float? = null,

    @JsonProperty("set_wage_rate")
    var setWageRate: Boolean = false,

    @JsonProperty("wage_rate")
    var wageRate: Float? = null,

    @JsonProperty("set_multiple_wage_rates")
    var setMultipleWageRates: Boolean = false,

    @JsonProperty("show_rating")
    var showRating: Boolean = false,

    @JsonProperty("time_format")
    var timeFormat: String = "H:i",

    @JsonProperty("rating_date")
    var ratingDate: String? = null,
)
