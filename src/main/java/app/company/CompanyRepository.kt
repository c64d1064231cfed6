/*
 * Reads and saves the company record and its settings by passing each call straight to one of the
 * two DAOs, with no caching.
 */
package app.company

import com.solvinia.jallalin.database.entities.Company
import com.solvinia.jallalin.database.entities.CompanySetting
import dao.CompanyDao
import dao.CompanySettingDao

class CompanyRepository(
    private val companyDao: CompanyDao,
    private val companySettingDao: CompanySettingDao
) {

    /**
     * Returns whatever the DAO returns; the case with no stored company is left to the DAO.
     */
    suspend fun getCompany(): Company = companyDao.getCompany()

    suspend fun getCompanySetting(): CompanySetting = companySettingDao.getSetting()

    suspend fun saveCompany(company: Company) {
        companyDao.insert(company)
    }

    suspend fun saveCompanySetting(companySetting: CompanySetting) {
        companySettingDao.insert(companySetting)
    }
}
