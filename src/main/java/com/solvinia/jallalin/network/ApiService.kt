/*
 * Declares the app's REST calls as a Retrofit interface: each suspend method maps to one HTTP verb
 * and a path relative to the base URL. @Path values are substituted into the braces, @Query values
 * are appended to the query string, and @Body objects are converted by the configured converter.
 * Every method returns a Retrofit Response, so HTTP error codes come back as a Response with
 * isSuccessful false that the caller must check, while connection failures are thrown as
 * exceptions. Several endpoints share request types, so reads such as getTimeSheetForUpdate and
 * getAvailabilityForUpdate return the same object that the matching update call takes back.
 */
package com.solvinia.jallalin.network

import com.solvinia.jallalin.database.entities.CompanySetting
import com.solvinia.jallalin.database.entities.DashboardResponse
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.database.entities.TellaTorResponse
import com.solvinia.jallalin.database.entities.TimeOff
import com.solvinia.jallalin.database.entities.TimeOption
import com.solvinia.jallalin.database.entities.TimeSheet
import com.solvinia.jallalin.database.entities.User
import com.solvinia.jallalin.database.entities.UserAlert
import com.solvinia.jallalin.database.entities.UserPermission
import com.solvinia.jallalin.database.entities.UserPosition
import com.solvinia.jallalin.database.entities.UserSetting
import com.solvinia.jallalin.network.auth.Auth
import com.solvinia.jallalin.network.availability.AvailabilityDetailResponse
import com.solvinia.jallalin.network.availability.AvailabilityRequest
import com.solvinia.jallalin.network.availability.AvailabilityResponse
import com.solvinia.jallalin.network.bralaLix.BralaLixResponse
import com.solvinia.jallalin.network.changeEmail.ChangeEmailResponse
import com.solvinia.jallalin.network.changePassword.ChangePasswordModel
import com.solvinia.jallalin.network.changePassword.CheckOldPasswordRequest
import com.solvinia.jallalin.network.device.Device
import com.solvinia.jallalin.network.init.InitListsResponse
import com.solvinia.jallalin.network.init.InitResponse
import com.solvinia.jallalin.network.inviteMembers.ActivateShareInviteResponse
import com.solvinia.jallalin.network.inviteMembers.InviteMembersRequest
import com.solvinia.jallalin.network.jobPosition.FlatMembersItem
import com.solvinia.jallalin.network.jobPosition.GetJobPositionResponse
import com.solvinia.jallalin.network.jobPosition.UpdateJobPositionRequest
import com.solvinia.jallalin.network.manageTeam.GetAllMembersResponse
import com.solvinia.jallalin.network.notification.NotificationResponse
import com.solvinia.jallalin.network.request.ClearScheduleRequest
import com.solvinia.jallalin.network.request.CreateLocationRequest
import com.solvinia.jallalin.network.request.CreateNewShift
import com.solvinia.jallalin.network.request.FeedBackSupportRequest
import com.solvinia.jallalin.network.request.PasswordRequest
import com.solvinia.jallalin.network.request.PublishShifts
import com.solvinia.jallalin.network.request.ReplaceShift
import com.solvinia.jallalin.network.request.ShiftCoverRequest
import com.solvinia.jallalin.network.request.SyriNexRequest
import com.solvinia.jallalin.network.request.UpdateCompanyNameRequest
import com.solvinia.jallalin.network.request.UpdateEmailRequest
import com.solvinia.jallalin.network.request.UpdateLocationRequest
import com.solvinia.jallalin.network.request.UpdateRoleRequest
import com.solvinia.jallalin.network.request.UpdateUserNameRequest
import com.solvinia.jallalin.network.response.MessageResponse
import com.solvinia.jallalin.network.response.MessageWithTitleResponse
import com.solvinia.jallalin.network.response.ReplaceShiftResponse
import com.solvinia.jallalin.network.response.UploadImageResponse
import com.solvinia.jallalin.network.schedule.GetSchedulesResponse
import com.solvinia.jallalin.network.schedule.ShiftDetailsResponse
import com.solvinia.jallalin.network.shiftMembers.ShiftMember
import com.solvinia.jallalin.network.shiftTraders.ShiftTradersResponse
import com.solvinia.jallalin.network.teamActivity.TeamActivityResponse
import com.solvinia.jallalin.network.timeZoneResponse.SearchTimeZoneResponse
import com.solvinia.jallalin.network.timesheets.details.TimeSheetDetailsResponse
import com.solvinia.jallalin.network.timesheets.membertimesheets.GalbeRenResponse
import com.solvinia.jallalin.network.timesheets.newtimesheets.NewTimeSheetsResponse
import com.solvinia.jallalin.network.timeEntry.NewTimeEntryRequest
import com.solvinia.jallalin.network.response.MessageDataResponse
import com.solvinia.jallalin.network.userWage.Wage
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import com.solvinia.jallalin.network.request.ObmeLio
import com.solvinia.jallalin.network.timeOff.TimeOffResponse
import com.solvinia.jallalin.network.timeOff.editObmeLio.EditTimeOffResponse
import com.solvinia.jallalin.network.timeOff.obmeLio.ObmeLioResponse
import com.solvinia.jallalin.network.timeOff.obmeLio.ObmeLioStatusResponse

/**
 * Retrofit generates the implementation at runtime; the paths have no leading slash, so they
 * resolve beneath the base URL's own path instead of replacing it.
 */
interface ApiService {

    // auth and start

    @POST("auth/login")
    suspend fun login(@Body loginRequest: Auth.LoginRequest): Response<Auth.LoginResponse>

    /**
     * Sign-up returns only a MessageResponse, unlike login, which returns Auth.LoginResponse.
     */
    @POST("auth/signup")
    suspend fun signUp(@Body signUpRequest: Auth.SignUpRequest): Response<MessageResponse>

    /**
     * Reuses Auth.SignUpRequest as its body type instead of a dedicated request class.
     */
    @POST("auth/forgot-password")
    suspend fun forgotPassword(@Body forgotPasswordRequest: Auth.SignUpRequest): Response<MessageResponse>

    /**
     * Takes no arguments, so Retrofit sends this POST with an empty body.
     */
    @POST("auth/logout")
    suspend fun logout(): Response<MessageResponse>

    @GET("init")
    suspend fun init(): Response<InitResponse>

    @GET("init/lists")
    suspend fun initLists(): Response<InitListsResponse>

    /**
     * Declared as a raw ResponseBody, so no converter runs; the caller reads the body itself and
     * must close it.
     */
    @GET("labels")
    suspend fun getLabels(): Response<ResponseBody>

    @PUT("device")
    suspend fun updateDevice(@Body device: Device): Response<MessageResponse>

    /**
     * userId fills the path segment, and the feedback object becomes the JSON body.
     */
    @POST("users/{userId}/rating/feedback")
    suspend fun ratingFeedback(@Path("userId") userId: Int, @Body feedBackSupportRequest: FeedBackSupportRequest): Response<MessageResponse>

    /**
     * Has no body; the user is identified only by the path id.
     */
    @POST("users/{userId}/rating/reschedule")
    suspend fun ratingReschedule(@Path("userId") userId: Int): Response<MessageResponse>

    // dashboard and notifications

    @GET("dashboard")
    suspend fun getDashboardData(): Response<DashboardResponse>

    @GET("team-activity")
    suspend fun getTeamActivity(): Response<TeamActivityResponse>

    /**
     * page goes into the query string, so page 2 requests notifications?page=2.
     */
    @GET("notifications")
    suspend fun getNotifications(@Query("page") page: Int): Response<NotificationResponse>

    // team and members

    @GET("members")
    suspend fun getAllMembers(): Response<List<GetAllMembersResponse>>

    /**
     * Uses the same members path as getAllMembers but adds ?type= and decodes each element as
     * FlatMembersItem, so the reply for that type has to fit this shape or conversion fails.
     */
    @GET("members")
    suspend fun getAllFlatMembers(@Query("type") type: String): Response<List<FlatMembersItem>>

    /**
     * Each member action here takes the target user id in the path and returns only a
     * MessageResponse.
     */
    @DELETE("members/{userId}")
    suspend fun deleteUser(@Path("userId") userId: Int): Response<MessageResponse>

    @POST("members/{userId}/resend-invite")
    suspend fun resendInvite(@Path("userId") userId: Int): Response<MessageResponse>

    @POST("members/{userId}/transfer-ownership")
    suspend fun transferOwnership(@Path("userId") userId: Int): Response<MessageResponse>

    /**
     * All invite data travels in InviteMembersRequest; no id is in the path.
     */
    @POST("invites")
    suspend fun inviteMembers(@Body inviteMembersRequest: InviteMembersRequest): Response<MessageResponse>

    /**
     * Returns ActivateShareInviteResponse; deActivateShareInvite sends DELETE to the same
     * share-link path, and neither call has a body.
     */
    @POST("invites/share-link")
    suspend fun activateShareInvite(): Response<ActivateShareInviteResponse>

    @DELETE("invites/share-link")
    suspend fun deActivateShareInvite(): Response<MessageResponse>

    // positions, locations, wages

    @POST("positions")
    suspend fun createJobPosition(@Body updateJobPositionRequest: UpdateJobPositionRequest): Response<GetJobPositionResponse>

    @GET("positions/{positionId}")
    suspend fun getJobPositionByID(@Path("positionId") positionId: Int): Response<GetJobPositionResponse>

    /**
     * The path name is positionId while the Kotlin parameter is jobPositionId; Retrofit binds by
     * the annotation value, so a jobPositionId of 4 becomes positions/4.
     */
    @PUT("positions/{positionId}")
    suspend fun updateNameOrCreateJobPosition(
        @Path("positionId") jobPositionId: Int,
        @Body updateJobPositionRequest: UpdateJobPositionRequest
    ): Response<GetJobPositionResponse>

    @DELETE("positions/{positionId}")
    suspend fun deleteJobPosition(@Path("positionId") positionId: Int): Response<MessageResponse>

    /**
     * Elements are declared nullable, so callers must allow null entries in the returned list.
     */
    @GET("users/{userId}/positions")
    suspend fun getUserPositions(@Path("userId") userId: Int): Response<List<UserPosition?>>

    /**
     * Posting one UserPosition returns a list with the same nullable element type as
     * getUserPositions.
     */
    @POST("users/{userId}/positions")
    suspend fun createUserPosition(@Path("userId") userId: Int, @Body userPosition: UserPosition): Response<List<UserPosition?>>

    /**
     * Both ids are path segments: userId 2 and userPositionId 9 give users/2/positions/9.
     */
    @DELETE("users/{userId}/positions/{userPositionId}")
    suspend fun deleteUserPosition(@Path("userId") userId: Int, @Path("userPositionId") userPositionId: Int): Response<MessageResponse>

    /**
     * Returns the created Location object rather than a message.
     */
    @POST("locations")
    suspend fun createLocation(@Body createLocationRequest: CreateLocationRequest): Response<Location>

    /**
     * Updating or deleting a location returns only a MessageResponse.
     */
    @PUT("locations/{locationId}")
    suspend fun updateLocation(@Path("locationId") locationId: Int, @Body updateLocationRequest: UpdateLocationRequest): Response<MessageResponse>

    @DELETE("locations/{locationId}")
    suspend fun deleteLocation(@Path("locationId") locationId: Int): Response<MessageResponse>

    /**
     * The wage calls share the users/{userId}/wages base; create and update return the stored
     * Wage, and delete returns a message.
     */
    @GET("users/{userId}/wages")
    suspend fun getUserWages(@Path("userId") userId: Int): Response<List<Wage>>

    @POST("users/{userId}/wages")
    suspend fun createUserWage(@Path("userId") userId: Int, @Body wage: Wage): Response<Wage>

    /**
     * Both userId and wageId go in the path, and the Wage body carries the new values.
     */
    @PUT("users/{userId}/wages/{wageId}")
    suspend fun updateUserWage(@Path("userId") userId: Int, @Path("wageId") wageId: Int, @Body wage: Wage): Response<Wage>

    @DELETE("users/{userId}/wages/{wageId}")
    suspend fun deleteUserWage(@Path("userId") userId: Int, @Path("wageId") wageId: Int): Response<MessageResponse>

    // users, profile, account

    @GET("users/{userId}")
    suspend fun getUser(@Path("userId") userId: Int): Response<User>

    /**
     * Settings are read by user id alone but updated with the settings id as a second path
     * segment.
     */
    @GET("users/{userId}/settings")
    suspend fun getUserSettings(@Path("userId") userId: Int): Response<UserSetting>

    /**
     * The Kotlin parameter is id, but the annotation binds it to {userId}; id 5 with settingsId 9
     * gives users/5/settings/9.
     */
    @PUT("users/{userId}/settings/{settingsId}")
    suspend fun updateUserSetting(@Path("userId") id: Int, @Path("settingsId") settingsId: Int, @Body userSetting: UserSetting): Response<MessageResponse>

    /**
     * Only the user id is in the path; the alert's own id travels in the UserAlert body.
     */
    @PUT("users/{userId}/alerts")
    suspend fun updateUserAlert(@Path("userId") userId: Int, @Body userAlert: UserAlert): Response<MessageResponse>

    /**
     * Has no path id; the target of the role change is whatever UpdateRoleRequest carries.
     */
    @PUT("users/role")
    suspend fun updateRole(@Body updateRoleRequest: UpdateRoleRequest): Response<MessageResponse>

    /**
     * Permissions are read and written by the UserPermission id, so getUserPermissions(3) requests
     * permissions/3.
     */
    @GET("permissions/{id}")
    suspend fun getUserPermissions(@Path("id") id: Int): Response<UserPermission>

    @PUT("permissions/{permissionId}")
    suspend fun updateUserPermissions(@Path("permissionId") permissionId: Int, @Body userPermission: UserPermission): Response<MessageResponse>

    @PUT("profile/name")
    suspend fun updateUserName(@Body updateUserNameRequest: UpdateUserNameRequest): Response<MessageResponse>

    @Multipart
    @POST("profile/avatar")
    suspend fun uploadAvatar(@Part body: MultipartBody.Part, @Part("image") image: RequestBody): Response<UploadImageResponse>

    @DELETE("profile/avatar")
    suspend fun deleteAvatar(): Response<MessageResponse>

    /**
     * Returns ChangeEmailResponse rather than a plain message.
     */
    @PUT("profile/email")
    suspend fun updateEmail(@Body updateEmailRequest: UpdateEmailRequest): Response<ChangeEmailResponse>

    @POST("profile/email/resend")
    suspend fun resendVerification(): Response<MessageResponse>

    /**
     * Sends DELETE to profile/email, the same path that updateEmail PUTs to.
     */
    @DELETE("profile/email")
    suspend fun cancelChangeRequest(): Response<MessageResponse>

    /**
     * checkOldPassword and updatePassword are independent calls; nothing in this interface makes
     * one depend on the other.
     */
    @POST("password/check")
    suspend fun checkOldPassword(@Body checkOldPasswordRequest: CheckOldPasswordRequest): Response<MessageResponse>

    @PUT("password")
    suspend fun updatePassword(@Body changePasswordModel: ChangePasswordModel): Response<MessageResponse>

    /**
     * The password goes in the PasswordRequest body of this POST.
     */
    @POST("account/deactivate")
    suspend fun deactivate(@Body passwordRequest: PasswordRequest): Response<MessageResponse>

    // company

    @PUT("companies/{companyId}/name")
    suspend fun updateCompanyName(@Path("companyId") companyId: Int, @Body updateCompanyNameRequest: UpdateCompanyNameRequest): Response<MessageResponse?>

    /**
     * The company calls declare a nullable body type, so callers must null-check body() even on a
     * successful response.
     */
    @PUT("companies/{companyId}/settings/{settingId}")
    suspend fun updateCompanySetting(@Path("companyId") companyId: Int, @Path("settingId") settingId: Int, @Body companySetting: CompanySetting): Response<MessageResponse?>

    /**
     * companyId and the time option id both go in the path, and the TimeOption body holds the new
     * values.
     */
    @PUT("companies/{companyId}/time-options/{id}")
    suspend fun updateTimeOption(@Path("companyId") companyId: Int, @Path("id") id: Int, @Body timeOption: TimeOption): Response<MessageResponse?>

    /**
     * createTimeOff returns the created TimeOff; updateTimeOff and deleteTimeOff return only a
     * MessageResponse.
     */
    @POST("time-offs")
    suspend fun createTimeOff(@Body timeOff: TimeOff): Response<TimeOff>

    @PUT("time-offs/{id}")
    suspend fun updateTimeOff(@Path("id") id: Int, @Body timeOff: TimeOff): Response<MessageResponse>

    @DELETE("time-offs/{id}")
    suspend fun deleteTimeOff(@Path("id") id: Int): Response<MessageResponse>

    // time-off requests ("type" is my or team)

    @GET("time-off-requests")
    suspend fun getTimeOffRequests(@Query("type") type: String?, @Query("page") page: Int): Response<TimeOffResponse>

    /**
     * The same ObmeLio type is the body both for this create call and for updateObmeLio.
     */
    @POST("time-off-requests")
    suspend fun createObmeLio(@Body obmeLio: ObmeLio): Response<MessageResponse>

    @GET("time-off-requests/{id}")
    suspend fun getObmeLio(@Path("id") id: Int): Response<ObmeLioResponse>

    /**
     * The /edit variant returns EditTimeOffResponse, while getObmeLio returns ObmeLioResponse for
     * the same id.
     */
    @GET("time-off-requests/{id}/edit")
    suspend fun getObmeLioForEdit(@Path("id") id: Int): Response<EditTimeOffResponse>

    @PUT("time-off-requests/{id}")
    suspend fun updateObmeLio(@Path("id") id: Int, @Body obmeLio: ObmeLio): Response<MessageResponse>

    /**
     * accept and reject return ObmeLioStatusResponse, while cancelObmeLio returns only a
     * MessageResponse.
     */
    @POST("time-off-requests/{id}/accept")
    suspend fun acceptObmeLio(@Path("id") id: Int): Response<ObmeLioStatusResponse>

    @POST("time-off-requests/{id}/reject")
    suspend fun rejectObmeLio(@Path("id") id: Int): Response<ObmeLioStatusResponse>

    @POST("time-off-requests/{id}/cancel")
    suspend fun cancelObmeLio(@Path("id") id: Int): Response<MessageResponse>

    /**
     * Retrofit URL-encodes keyword into ?keyword=, and the reply decodes as a list of
     * SearchTimeZoneResponse.
     */
    @GET("timezones")
    suspend fun searchTimeZones(@Query("keyword") keyword: String): Response<List<SearchTimeZoneResponse>>

    // schedule and shifts

    @POST("shifts")
    suspend fun createShift(@Body createNewShift: CreateNewShift): Response<MessageResponse>

    /**
     * getShift decodes into CreateNewShift, the same type that createShift and updateShift send,
     * so a fetched shift can be edited and sent back.
     */
    @GET("shifts/{shiftId}")
    suspend fun getShift(@Path("shiftId") shiftId: Int): Response<CreateNewShift>

    @PUT("shifts/{shiftId}")
    suspend fun updateShift(@Path("shiftId") shiftId: Int, @Body createNewShift: CreateNewShift): Response<MessageResponse>

    /**
     * type is an Int here, unlike the String type filters of other calls.
     */
    @GET("shifts/{shiftId}/details")
    suspend fun getShiftDetails(@Path("shiftId") shiftId: Int, @Query("type") type: Int): Response<ShiftDetailsResponse>

    /**
     * Overloaded: with no argument this calls shift-members, and with a shift id it calls
     * shifts/{shiftId}/members; both decode List<ShiftMember>.
     */
    @GET("shift-members")
    suspend fun getShiftMembers(): Response<List<ShiftMember>>

    @GET("shifts/{shiftId}/members")
    suspend fun getShiftMembers(@Path("shiftId") shiftId: Int): Response<List<ShiftMember>>

    /**
     * option is nullable; a null value leaves out the option parameter, so the request is a plain
     * DELETE shifts/{shiftId}.
     */
    @DELETE("shifts/{shiftId}")
    suspend fun deleteShift(@Path("shiftId") shiftId: Int, @Query("option") option: Int?): Response<MessageResponse>

    @POST("shifts/{shiftId}/drop")
    suspend fun dropShift(@Path("shiftId") shiftId: Int): Response<MessageResponse>

    /**
     * publishShift targets one shift by its path id, while publishShifts sends a PublishShifts
     * body instead.
     */
    @POST("shifts/{shiftId}/publish")
    suspend fun publishShift(@Path("shiftId") shiftId: Int): Response<MessageResponse>

    @POST("shifts/publish")
    suspend fun publishShifts(@Body publishShifts: PublishShifts): Response<MessageResponse>

    @POST("shifts/replace")
    suspend fun replaceShift(@Body replaceShift: ReplaceShift): Response<ReplaceShiftResponse>

    /**
     * clearSchedule, clearWeek and clearUnpublishedShifts all send a ClearScheduleRequest and
     * differ only by path.
     */
    @POST("shifts/clear")
    suspend fun clearSchedule(@Body clearScheduleRequest: ClearScheduleRequest): Response<MessageResponse>

    /**
     * Each filter list is nullable: null omits that parameter, and each element becomes a repeated
     * parameter, so positions [3, 7] adds positions[]=3 and positions[]=7.
     */
    @GET("schedules")
    suspend fun getSchedules(
        @Query("type") type: String, @Query("from") from: String, @Query("to") to: String,
        @Query("positions[]") positions: List<Int>?, @Query("locations[]") locations: List<Int>?,
        @Query("members[]") members: List<Int>?
    ): Response<GetSchedulesResponse>

    @POST("shifts/{shiftId}/take")
    suspend fun takeShift(@Path("shiftId") shiftId: Int): Response<MessageResponse>

    @POST("schedules/clear")
    suspend fun clearWeek(@Body clearScheduleRequest: ClearScheduleRequest): Response<MessageResponse>

    @POST("shifts/clear-unpublished")
    suspend fun clearUnpublishedShifts(@Body clearScheduleRequest: ClearScheduleRequest): Response<MessageResponse>

    /**
     * Sends the same PublishShifts body as publishShifts, but to schedules/download, and gets only
     * a message back.
     */
    @POST("schedules/download")
    suspend fun downloadSchedule(@Body publishShifts: PublishShifts): Response<MessageResponse>

    @GET("shifts/{shiftId}/trades")
    suspend fun getShiftTraders(@Path("shiftId") shiftId: Int): Response<List<ShiftTradersResponse>>

    @POST("shift-trades")
    suspend fun storePrisaVo(@Body syriNexRequest: SyriNexRequest): Response<MessageResponse>

    /**
     * getBralaLix returns a single BralaLixResponse for the shift, not a list.
     */
    @GET("shifts/{shiftId}/covers")
    suspend fun getBralaLix(@Path("shiftId") shiftId: Int): Response<BralaLixResponse>

    @POST("shift-covers")
    suspend fun storeShiftCover(@Body shiftCoverRequest: ShiftCoverRequest): Response<MessageResponse>

    /**
     * Shift templates travel as TellaTorResponse, the type Room stores in shift_templates; create
     * returns the stored template.
     */
    @POST("shift-templates")
    suspend fun createTellaTor(@Body tellaTorResponse: TellaTorResponse): Response<TellaTorResponse>

    @GET("shift-templates/{id}")
    suspend fun getTellaTorDetail(@Path("id") id: Int): Response<TellaTorResponse>

    @DELETE("shift-templates/{id}")
    suspend fun deleteTellaTor(@Path("id") id: Int): Response<MessageResponse>

    @PUT("shift-templates/{id}")
    suspend fun updateTellaTor(@Path("id") id: Int, @Body tellaTorResponse: TellaTorResponse): Response<MessageResponse>

    // timesheets

    @POST("timesheets/sync")
    suspend fun syncTimeSheet(@Body timeSheet: TimeSheet): Response<MessageResponse>

    /**
     * Timesheet ids are Strings throughout these calls, unlike the Int ids elsewhere.
     */
    @GET("timesheets/{id}")
    suspend fun getTimeSheetDetails(@Path("id") id: String): Response<TimeSheetDetailsResponse>

    @DELETE("timesheets/{id}")
    suspend fun deleteTimeSheet(@Path("id") id: String): Response<MessageResponse>

    /**
     * This POST has no body: user_id, from and to go in the query string and any null one is
     * dropped, so a null id sends only from and to.
     */
    @POST("timesheets/report")
    suspend fun downloadReport(@Query("user_id") id: Int?, @Query("from") from: String?, @Query("to") to: String?): Response<MessageWithTitleResponse>

    /**
     * All three parameters are nullable, and a null page omits ?page=.
     */
    @GET("timesheets")
    suspend fun getTimeSheets(@Query("from") from: String?, @Query("to") to: String?, @Query("page") page: Int?): Response<NewTimeSheetsResponse>

    /**
     * userId is a String path segment here, though other user paths take an Int.
     */
    @GET("timesheets/members/{userId}")
    suspend fun getMemberTimeSheets(@Path("userId") userId: String, @Query("from") from: String?, @Query("to") to: String?, @Query("page") page: Int?): Response<GalbeRenResponse>

    /**
     * Manual entries and time-off entries both send NewTimeEntryRequest and differ only by path;
     * both return MessageDataResponse.
     */
    @POST("timesheets/manual")
    suspend fun createManualEntry(@Body request: NewTimeEntryRequest): Response<MessageDataResponse>

    @POST("timesheets/time-off")
    suspend fun createTimeOffEntry(@Body request: NewTimeEntryRequest): Response<MessageDataResponse>

    /**
     * Returns the entry as a NewTimeEntryRequest, so it can be edited and sent back through
     * updateManualEntry or updateTimeOffEntry.
     */
    @GET("timesheets/{id}/edit")
    suspend fun getTimeSheetForUpdate(@Path("id") id: String): Response<NewTimeEntryRequest>

    @PUT("timesheets/{id}/manual")
    suspend fun updateManualEntry(@Path("id") id: String, @Body request: NewTimeEntryRequest): Response<MessageResponse>

    @PUT("timesheets/{id}/time-off")
    suspend fun updateTimeOffEntry(@Path("id") id: String, @Body request: NewTimeEntryRequest): Response<MessageResponse>

    // availability

    @POST("availabilities")
    suspend fun createAvailability(@Body availabilityRequest: AvailabilityRequest): Response<MessageResponse>

    /**
     * getAvailabilities carries no user id, while getAvailabilitiesForUser names one in the path;
     * both decode List<AvailabilityResponse>.
     */
    @GET("availabilities")
    suspend fun getAvailabilities(): Response<List<AvailabilityResponse>>

    @GET("users/{userId}/availabilities")
    suspend fun getAvailabilitiesForUser(@Path("userId") userId: Int): Response<List<AvailabilityResponse>>

    @GET("availabilities/{id}")
    suspend fun getAvailability(@Path("id") id: Int): Response<AvailabilityDetailResponse>

    /**
     * Returns AvailabilityRequest, the body type that createAvailability and updateAvailability
     * take, so the result can be edited and sent back.
     */
    @GET("availabilities/{id}/edit")
    suspend fun getAvailabilityForUpdate(@Path("id") id: Int): Response<AvailabilityRequest>

    @PUT("availabilities/{id}")
    suspend fun updateAvailability(@Path("id") id: Int, @Body availabilityRequest: AvailabilityRequest): Response<MessageResponse>

    /**
     * Reject is a POST with no body; removeAvailability deletes by the same id path.
     */
    @POST("availabilities/{id}/reject")
    suspend fun rejectAvailability(@Path("id") id: Int): Response<MessageResponse>

    @DELETE("availabilities/{id}")
    suspend fun removeAvailability(@Path("id") id: Int): Response<MessageResponse>
}
