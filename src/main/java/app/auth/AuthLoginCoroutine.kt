/*
 * Runs the login sequence as a suspend function object. It checks the values held in the view
 * model, sends a login request, then fetches init data and writes user, company, label, setting
 * and permission state into repositories and SharedPreferencesUtil. Each failure point runs a
 * handler on Dispatchers.Main and returns early, so a step runs only after the earlier ones
 * succeed. Any exception is logged, clears the stored access token and reports an error state on
 * the main thread.
 */
package app.auth

import app.device.DeviceInfo
import app.logging.Logger
import app.prefs.LabelManager
import app.prefs.ScheduleUtils
import app.prefs.SharedPreferencesUtil
import app.state.UiState
import app.ui.extensions.DateUtils
import app.validation.CredentialValidator
import com.solvinia.jallalin.App
import com.solvinia.jallalin.network.auth.Auth
import com.solvinia.jallalin.network.init.InitResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.util.Calendar
import java.util.Locale

/**
 * Login flow: validates the credentials, logs in, loads the init data and stores it locally.
 */
internal class AuthLoginCoroutine(
    private val viewModel: AuthViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val validator = CredentialValidator().validate(viewModel.emailError.value, viewModel.passwordError.value)

            // Runs before the error check below, so this handler gets the validator result on
            // every attempt, including when both errors are null.
            withContext(Dispatchers.Main, LoginCredentialErrorHandler(viewModel, validator))

            // The !! calls below depend on these values being non-null. If either is null anyway,
            // the exception goes to the catch block.
            if (validator.emailError != null || validator.passwordError != null) {
                withContext(Dispatchers.Main, LoginFailureHandler(viewModel))

                return
            }

            // The same request object is posted to loginRequest at the end, so observers receive
            // the trimmed values sent here.
            val apiAuthReq = Auth.LoginRequest(
                viewModel.emailError.value!!.trim(), viewModel.passwordError.value!!.trim(),
                SharedPreferencesUtil.getDeviceToken(),
                "android",
                "1.0",
                DeviceInfo.getDeviceName(),
                DeviceInfo.getOsVersion()
            )

            //1. login API to fetch user and access token

            val loginResponse = viewModel.authRepository.login(apiAuthReq)

            val loginResult: Auth.LoginResponse? = loginResponse.body()
            // A successful status with an empty body counts as a failure too.
            if (!loginResponse.isSuccessful || loginResult == null) {
                withContext(Dispatchers.Main, LoginResponseHandler(viewModel, loginResponse))

                return
            }

            // The user and token are saved before the init call. If init then fails through the
            // early return, they stay stored, because only the catch block clears the token.
            viewModel.userRepository.saveUser(loginResult.user)
            SharedPreferencesUtil.setAccessToken(loginResult.accessToken)

            //2. init API to fetch all other base data
            val initResponse = viewModel.initRepository.fetchInit()
            val initResult: InitResponse? = initResponse.body()
            // Uses the same rule as the login check: the response must be successful and have a
            // non-null body.
            if (!(initResponse.isSuccessful && initResult != null)) {
                withContext(Dispatchers.Main, LoginInitHandler(viewModel, initResponse))

                return
            }

            // flag whether the labels changed
            LabelManager.setLabelChanged(LabelManager.getLabelVersion() != initResult.labelVersion)

            val currentLanguage = Locale.getDefault().language

            // Labels are refetched only for an active session whose language, label version or
            // cached JSON is out of date. For example, a cached version 3 against an init version
            // of 4 triggers a fetch even when the language matches.
            if (App.session.isActive && (LabelManager.getLanguage2() != currentLanguage
                    || LabelManager.getLabelVersion() != initResult.labelVersion
                    || LabelManager.getLabelsJson() == null)
            ) {
                val labelsResponse = viewModel.initRepository.fetchLabels()

                // If the label fetch fails, the cached language and labels are kept and login
                // carries on.
                if (labelsResponse.isSuccessful && labelsResponse.body() != null) {
                    LabelManager.setLanguage(currentLanguage)
                    LabelManager.setLabels((labelsResponse.body()!! as ResponseBody).string())
                }
            }

            // The stored device token is replaced only when init returns one.
            initResult.deviceToken?.let {
                SharedPreferencesUtil.setDeviceToken(deviceToken = it)
            }

            // first throws when no weekday id matches startDay. That exception ends the login
            // through the catch block.
            val startDay =
                ScheduleUtils.getWeekdays().first { it.id == initResult.companySetting.startDay }
            SharedPreferencesUtil.setCompanyStartDay(startDay.name)

            val ratingDate = initResult.userSetting.ratingDate
            if (ratingDate != null) {
                // The flag is stored only when ratingDate is non-null. It is true only when
                // showRating is set and the parsed date is strictly before now.
                val showRating =
                    initResult.userSetting.showRating && DateUtils.parseDate(ratingDate)
                        .before(Calendar.getInstance().time)

                SharedPreferencesUtil.setIsShowRating(showRating)
            }

            viewModel.companyRepository.saveCompany(initResult.company)
            viewModel.companyRepository.saveCompanySetting(initResult.companySetting)
            viewModel.userRepository.saveUserSetting(initResult.userSetting)
            viewModel.userRepository.saveUserAlert(initResult.userAlert)

            viewModel.timeOptionRepository.saveTimeOption(initResult.timeOption)

            SharedPreferencesUtil.setLoggedUserRole(initResult.user.roleId)

            SharedPreferencesUtil.setIsOwner(initResult.user.id == initResult.company.userId)

            SharedPreferencesUtil.setIsShareInviteEnabled(initResult.subscribed)

            // set subscription Expire detail from server
            SharedPreferencesUtil.updateSubscriptionExpiredTitle(initResult.subscriptionExpiredTitle)
            SharedPreferencesUtil.setSubscriptionExpiredDescription(initResult.subscriptionExpiredDescription)
            SharedPreferencesUtil.updateSubscriptionPlansUrl(initResult.subscriptionPlansUrl)

            val permission = initResult.userPermission
            val roleId = initResult.user.roleId

            // When the user's id equals the company's userId, both permissions are granted and the
            // per-role flags are ignored.
            if (initResult.user.id == initResult.company.userId) {
                SharedPreferencesUtil.setIsTeamScheduleViewPermission(true)
                SharedPreferencesUtil.setIsManualEntryPermission(true)
            } else {
                if (permission.viewTeamSchedule) {
                    // roleId 1, 2 and 3 pick the admin, manager and employee flag. Any other
                    // roleId leaves the stored value unchanged.
                    when (roleId) {
                        1 -> SharedPreferencesUtil.setIsTeamScheduleViewPermission(permission.viewTeamScheduleAdmin)
                        2 ->
                            SharedPreferencesUtil.setIsTeamScheduleViewPermission(permission.viewTeamScheduleManager)
                        3 ->
                            SharedPreferencesUtil.setIsTeamScheduleViewPermission(permission.viewTeamScheduleEmployee)
                    }
                } else {
                    SharedPreferencesUtil.setIsTeamScheduleViewPermission(false)
                }


                if (permission.addManualEntries) {
                    // Follows the same role mapping. For example, roleId 3 with addManualEntries
                    // true stores addManualEntriesEmployee.
                    when (roleId) {
                        1 ->
                            SharedPreferencesUtil.setIsManualEntryPermission(permission.addManualEntriesAdmin)
                        2 ->
                            SharedPreferencesUtil.setIsManualEntryPermission(permission.addManualEntriesManager)
                        3 ->
                            SharedPreferencesUtil.setIsManualEntryPermission(permission.addManualEntriesEmployee)
                    }

                } else {
                    SharedPreferencesUtil.setIsManualEntryPermission(false)
                }
            }

            // postValue lets this run off the main thread.
            viewModel.loginRequest.postValue(apiAuthReq)
        } catch (e: Exception) {
            Logger.logError(e)
            SharedPreferencesUtil.setAccessToken("")
            withContext(Dispatchers.Main, LoginFailureHandler(viewModel))
            // The error message comes from the label cache, so it is shown in whichever labels are
            // stored at that point.
            withContext(Dispatchers.Main) {
                viewModel.uiState().setValue(UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred")))
            }
        }
    }
}
