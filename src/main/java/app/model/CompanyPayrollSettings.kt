/*
 * Holds a company's setting, which can be replaced after construction, together with a private
 * list of payroll schedulers.
 */
package app.model

import com.solvinia.jallalin.database.entities.CompanySetting
import com.solvinia.jallalin.database.entities.PayrollScheduler

class CompanyPayrollSettings(
    var companySetting: CompanySetting,
    private var payrollSchedulers: List<PayrollScheduler>
) {

}
