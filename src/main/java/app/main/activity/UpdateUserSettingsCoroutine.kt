/*
 * Syncs the stored time-format pattern with the is24HourFormat flag, sending the change to the
 * server and saving it locally only when the pattern differs and the server answers successfully
 * with a body.
 */
package app.main.activity

import kotlinx.coroutines.CoroutineScope

internal class UpdateUserSettingsCoroutine(
    private val viewModel: MainActivityViewModel,
    private val is24HourFormat: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val userSettings = viewModel.userRepository.getUserSetting()
        // Example: flag true with stored "g:i A" sets "H:i" and marks a change; if the pattern
        // already matches, no request is made.
        var changed = false
        if (is24HourFormat) {
            if (userSettings.timeFormat != "H:i") {
                userSettings.timeFormat = "H:i"
                changed = true
            }
        } else {
            if (userSettings.timeFormat != "g:i A") {
                userSettings.timeFormat = "g:i A"
                changed = true
            }
        }

        if (changed) {
            val updateResponse = viewModel.remoteUserRepository.updateUserSetting(
                userSettings.userId,
                userSettings.id,
                userSettings,
            )

            if (updateResponse.isSuccessful && updateResponse.body() != null) {
                viewModel.userRepository.saveUserSetting(userSettings)
            }
        }
    }
}
