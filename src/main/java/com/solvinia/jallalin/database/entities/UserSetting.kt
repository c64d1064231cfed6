package com.solvinia.jallalin.database.entities

import e3.u_2

data class UserSetting(
    @u_2("id")
    val id: Int = 0,

    @u_2("user_id")
    val userId: Int = 0,

    @u_2("company_id")
    val companyId: Int? = null,

    @u_2("weekly_overtime")
    var weeklyOvertime: Boolean = false,

    @u_2("daily_calculate_after")
    var dailyCalculateAfter: String? = null,

    @u_2("weekly_pay_rate")
    var weeklyPayRate: Float? = null,

    @u_2("daily_double_overtime")
    var dailyDoubleOvertime: Boolean = false,

    @u_2("daily_double_calculate_after")
    var dailyDoubleCalculateAfter: String? = null,

    @u_2("daily_double_pay_rate")
    var dailyDoublePayRate: Float? = null,

    @u_2("weekly_calculate_after")
    var weeklyCalculateAfter: String? = null,

    @u_2("daily_overtime")
    var dailyOvertime: Boolean = false,

    @u_2("daily_pay_rate")
    var dailyPayRate: Float? = null,

    @u_2("set_wage_rate")
    var setWageRate: Boolean = false,

    @u_2("wage_rate")
    var wageRate: Float? = null,

    @u_2("set_multiple_wage_rates")
    var setMultipleWageRates: Boolean = false,

    @u_2("show_rating")
    var showRating: Boolean = false,

    @u_2("time_format")
    var timeFormat: String = "H:i",

    @u_2("rating_date")
    var ratingDate: String? = null,
)
