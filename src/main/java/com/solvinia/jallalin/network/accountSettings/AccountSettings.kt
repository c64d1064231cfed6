/*
 * Carries a company name, an optional currency and its id, and a currency list that defaults to
 * empty.
 */
package com.solvinia.jallalin.network.accountSettings

import com.solvinia.jallalin.database.entities.Currency

data class AccountSettings(
    val companyName: String,
    val currencyId: Int?,
    val currency: Currency?,
    val currencies: List<Currency> = arrayListOf()
) {
}
