package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class CompanySetting(
    @PrimaryKey
    @SerializedName("id") val id: Int = 0,
    @SerializedName("company_id") val companyId: Int = 0,
    @SerializedName("weekly_overtime") var weeklyOvertime: Boolean = false,
    @SerializedName("payroll_first_close") var payrollFirstClose: Int? = null,
    @SerializedName("payroll_second_close") var payrollSecondClose: Int? = null,
    @SerializedName("start_day") var startDay: Int = 1,
    @SerializedName("daily_calculate_after") var dailyCalculateAfter: String = "08:00",
    @SerializedName("weekly_pay_rate") var weeklyPayRate: Float = 1.5f,
    @SerializedName("daily_double_overtime") var dailyDoubleOvertime: Boolean = false,
    @SerializedName("daily_double_pay_rate") var dailyDoublePayRate: Float = 2f,
    @SerializedName("request_types") var requestTypes: String = "{\"shift_trades\":false,\"shift_cover\":false,\"shift_drops\":false,\"time_off\":false}",
    @SerializedName("request_approvals") var lanneRex: Boolean = false,
    @SerializedName("weekly_calculate_after") var weeklyCalculateAfter: String = "40:00",
    @SerializedName("daily_overtime") var dailyOvertime: Boolean = false,
    @SerializedName("payroll_email") var payrollEmail: Boolean = true,
    @SerializedName("payroll_schedule") var payrollSchedule: Int = 1,
    @SerializedName("daily_pay_rate") var dailyPayRate: Float = 1.5f,
    @SerializedName("daily_double_calculate_after") var dailyDoubleCalculateAfter: String = "12:00",
    @SerializedName("currency_id") var currencyId: Int? = null
)
