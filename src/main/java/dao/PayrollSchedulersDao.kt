/*
 * Room access for the payroll_schedulers table: updateAllPayrollScheduler replaces all rows in one
 * transaction, while updatePayrollSchedulers changes only rows whose primary key already exists.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvinia.jallalin.database.entities.PayrollScheduler

@Dao
interface PayrollSchedulersDao : BaseDao<PayrollScheduler> {

    @Query("DELETE FROM payroll_schedulers")
    suspend fun deleteAllPayrollSchedulers()


    /**
     * With REPLACE, entries sharing a primary key leave only the last one stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPayrollSchedulers(payrollScheduler: List<PayrollScheduler>)


    /**
     * Returns an empty list when the table has no rows.
     */
    @Query("SELECT * FROM payroll_schedulers")
    suspend fun getPayrollSchedulers(): List<PayrollScheduler>?


    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updatePayrollSchedulers(payrollScheduler: List<PayrollScheduler>)


    @Transaction
    suspend fun updateAllPayrollScheduler(PayrollSchedulers: List<PayrollScheduler>) {
        deleteAllPayrollSchedulers()
        // An empty list ends with the table cleared.
        if (PayrollSchedulers.isEmpty()) return
        insertPayrollSchedulers(PayrollSchedulers)

    }
}
