/*
 * Room DAO for user profiles that declares no queries or writes of its own.
 */
package dao

import androidx.room.Dao

@Dao
interface UserProfileDao
