/*
 * Reads the stored payroll schedulers through the DAO, returning an empty list where the DAO
 * returns null.
 */
package app.payroll

import com.solvinia.jallalin.database.entities.PayrollScheduler
import dao.PayrollSchedulersDao

class PayrollSchedulerRepository(private val payrollSchedulersDao: PayrollSchedulersDao) {

    suspend fun getPayrollSchedulers(): List<PayrollScheduler> =
        payrollSchedulersDao.getPayrollSchedulers().orEmpty()
}
