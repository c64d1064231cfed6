/*
 * Reads every currency from the DAO with no filtering or caching.
 */
package app.currency

import com.solvinia.jallalin.database.entities.Currency
import dao.CurrencyDao

class CurrencyRepository(private val currencyDao: CurrencyDao) {

    suspend fun getCurrencies(): List<Currency> = currencyDao.getAll()
}
