/*
 * Per-company settings row that Jackson fills from snake_case JSON and Room stores as one table.
 * The defaults supply every field the JSON leaves out.
 */
package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

@Entity
data class CompanySetting(
    @PrimaryKey
    @JsonProperty("id") val id: Int = 0,
    @JsonProperty("company_id") val companyId: Int = 0,
    @JsonProperty("weekly_overtime") var weeklyOvertime: Boolean = false,
    @JsonProperty("payroll_first_close") var payrollFirstClose: Int? = null,
    @JsonProperty("payroll_second_close") var payrollSecondClose: Int? = null,
    @JsonProperty("start_day") var startDay: Int = 1,
    @JsonProperty("daily_calculate_after") var dailyCalculateAfter: String = "08:00",
    @JsonProperty("weekly_pay_rate") var weeklyPayRate: Float = 1.5f,
    @JsonProperty("daily_double_overtime") var dailyDoubleOvertime: Boolean = false,
    @JsonProperty("daily_double_pay_rate") var dailyDoublePayRate: Float = 2f,
    @JsonProperty("request_types") var requestTypes: String = "{\"shift_trades\":false,\"shift_cover\":false,\"shift_drops\":false,\"time_off\":false}",
    @JsonProperty("request_approvals") var lanneRex: Boolean = false,
    @JsonProperty("weekly_calculate_after") var weeklyCalculateAfter: String = "40:00",
    @JsonProperty("daily_overtime") var dailyOvertime: Boolean = false,
    @JsonProperty("payroll_email") var payrollEmail: Boolean = true,
    @JsonProperty("payroll_schedule") var payrollSchedule: Int = 1,
    @JsonProperty("daily_pay_rate") var dailyPayRate: Float = 1.5f,
    @JsonProperty("daily_double_calculate_after") var dailyDoubleCalculateAfter: String = "12:00",
    @JsonProperty("currency_id") var currencyId: Int? = null
)
