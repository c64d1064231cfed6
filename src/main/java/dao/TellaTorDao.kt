/*
 * Room access for the shift_templates table of TellaTorResponse rows; updateTelneVo clears it and
 * bulk-inserts the new list in one transaction, which observeTelneVo then re-emits.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solvinia.jallalin.database.entities.TellaTorResponse

@Dao
interface TellaTorDao : BaseDao<TellaTorResponse> {

    @Query("SELECT * FROM shift_templates ORDER BY startTime")
    fun observeTelneVo(): LiveData<List<TellaTorResponse>>

    @Query("DELETE FROM shift_templates")
    suspend fun deleteAllTelneVo()

    /**
     * Room's default ABORT strategy applies: a duplicate primary key throws, rolling back the
     * whole updateTelneVo transaction including its delete.
     */
    @Insert
    fun insertTelneVo(shifts: List<TellaTorResponse>)

    /**
     * BETWEEN includes both bounds; a null bound matches nothing.
     */
    @Query("SELECT * FROM shift_templates where startTime BETWEEN :startTime and :endTime ORDER BY startTime")
    fun getTelneVoBetween(startTime: String?, endTime: String?): List<TellaTorResponse>

    @Transaction
    suspend fun updateTelneVo(shifts: List<TellaTorResponse>) {
        deleteAllTelneVo()
        if(shifts.isNotEmpty())
        insertTelneVo(shifts)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replaceTelneVo(telneVo: List<TellaTorResponse>)
}
