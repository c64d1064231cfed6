/*
 * Empty Room DAO interface; it declares no queries and no writes.
 */
package dao

import androidx.room.Dao

@Dao
interface ColorDao
