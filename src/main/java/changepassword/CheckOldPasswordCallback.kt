/*
 * Holds the text message and validity flag from an old-password check.
 */
package changepassword

data class CheckOldPasswordCallback(
    val message: String,
    val isValid: Boolean
)
