/*
 * Shows one user's profile and settings screen and lets the viewer edit it. onCreateView sets the
 * fixed labels and subscribes to the view model. onResume and reload ask for the user data. Each
 * emitted pair of (logged-in user, shown user) goes through onUserChanged, which sets visibility
 * and click handlers from whether the profile is the viewer's own, whether the user is active, and
 * their role ids. Row taps open child fragments in myProfileRoot or the password activity. The
 * avatar runs from permission check to picker dialog to camera or gallery result, then is decoded,
 * resized, compressed and uploaded, with imageUri holding the camera target in between.
 */
package app.profile

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.availability.MyAvailabilityFragment
import app.base.BaseFragment
import app.binding.FragmentMyProfileBinding
import changeemail.ChangeEmailFragment
import com.mikhaellopez.circularimageview.CircularImageView
import com.solvinia.jallalin.App
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.User
import com.solvinia.jallalin.ui.more.myProfile.changePassword.ChangePasswordActivity
import app.dialogs.ConfirmationDialog
import app.events.ErrorEvent
import app.events.EventBus
import app.events.Reloadable
import app.events.SuccessMessage
import app.state.UiState
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R.id as ViewIds
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.overtime2.OvertimeSettingsFragment
import app.jobposition2.MyPositionsFragment
import app.prefs.LabelManager
import app.prefs.ScheduleUtils
import app.prefs.SharedPreferencesUtil
import app.ui.systemrole.SystemRoleFragment
import utils.ImageUtils
import app.utils.KeyboardUtils
import wages.WageRateFragment

class UserSettingsFragment : BaseFragment(), Reloadable {

    /**
     * Must be injected before viewModel is first read, because the lazy delegate uses it only
     * once.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the ViewModel is built on first use in onCreateView and is scoped to this fragment.
     */
    private val viewModel: MyProfileViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MyProfileViewModel::class.java)
    }

    /**
     * Assigned only in onCreateView; any handler that reads it earlier throws an
     * uninitialized-property error.
     */
    private lateinit var binding: FragmentMyProfileBinding

    // Image
    private var avatarView: CircularImageView? = null
    /**
     * Points at the small avatar spinner (avatarProgress), not the page-wide binding.progressBar;
     * showProgress and hideProgress touch only this one.
     */
    private var progressBar: ProgressBar? = null
    /**
     * Set in onAttach, so it is valid for every handler, which all run after attachment.
     */
    private lateinit var mContext: Context

    /**
     * Click Handlers.
     */
    private var lastClickTime: Long = 0
    /**
     * Uri of the empty MediaStore row made for "Take Photo". The camera writes the full image into
     * it, and handleImageResult reads it back when request code 2 returns.
     */
    private var imageUri: Uri? = null
    private var contentValues: ContentValues? = null

    /**
     * Camera and storage permissions are requested together under code 100;
     * onRequestPermissionsResult reopens the picker only if both are granted.
     */
    private fun onAvatarClick(view: View) {
        if (KeyboardUtils.hasImagePermissions(mContext)) {
            openImagePicker()
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
        }
    }

    /**
     * Shares lastClickTime with onRemoveUserClick, and the time is stored on every tap, even
     * ignored ones, so a run of quick taps keeps extending the lock. Example: taps at t, t+800 and
     * t+1600 ms act only on the first, since each gap is 800 ms.
     */
    private fun onResendInviteClick(user: User, view: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            // Stays disabled until onStateChanged gets an Error state, which turns it back on.
            binding.resendInvite.isEnabled = false
            viewModel.resendInvite(user.id)
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    private fun onRemoveUserClick(user: User, view: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            // Active members get the team-member wording; pending invites get the invite wording.
            val title =
                if (user.active)
                    LabelManager.getLabel("remove_team_member_title")
                else
                    LabelManager.getLabel("remove_invite_title")

            val description =
                if (user.active)
                    LabelManager.getLabel("remove_team_member_description")
                else
                    LabelManager.getLabel("remove_invite_description")

            val confirmationDialogLayout =
                layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)

            // The trailing lambda runs only when the remove action is confirmed. It disables the
            // delete button and watches the deleteUser result, going back only on true; on false
            // the button stays off unless an Error state turns it back on.
            val confirmationDialog = ConfirmationDialog(
                mContext, title, description,
                LabelManager.getLabel("cancel"),
                LabelManager.getLabel("remove"),
                R.color.valencia
            ) {
                binding.deleteEmployee.isEnabled = false
                viewModel.deleteUser(user.id).observe(viewLifecycleOwner) { deletedSuccessfully ->
                    if (deletedSuccessfully) {
                        activity?.onBackPressed()
                    }
                }
            }
            // The custom layout is set before show() so the dialog opens with it.
            confirmationDialog.setContentView(confirmationDialogLayout)
            confirmationDialog.show()
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * Acts only on Send or Done. An empty or unchanged name puts back the stored name instead of
     * calling the view model. Example: "  Ann " trims to "Ann" and sends nothing if user.name is
     * already "Ann". Always returns false, so the action is not marked as handled.
     */
    private fun onNameEditorAction(user: User, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
            val name = binding.editTxtUserName.text.trim().toString()
            // The infix and evaluates both sides; neither has side effects, so the result matches
            // &&.
            if ((name.isNotEmpty()) and (name != user.name)) {
                viewModel.updateUserName(user.id, name)
            } else {
                binding.editTxtUserName.setText(user.name)
            }
            binding.editTxtUserName.clearFocus()
            KeyboardUtils.hideKeyboard(mContext, binding.root.windowToken)
        }
        return false
    }

    private fun onNameEditClick(view: View) {
        binding.editTxtUserName.requestFocus()
        // Moves the cursor to the end of the current name before showing the keyboard.
        binding.editTxtUserName.setSelection(binding.editTxtUserName.text.length)
        KeyboardUtils.showKeyboard(binding.editTxtUserName, mContext)
    }

    /**
     * Id and email arguments are attached only for a pending (inactive) user; an active user's
     * change-email screen gets none. onUserChanged binds this handler only for inactive users or
     * one's own profile.
     */
    private fun onChangeEmailClick(user: User, view: View) {
        val changeEmailFragment = ChangeEmailFragment.create()
        if (!user.active) {
            val bundle = Bundle()
            bundle.putInt("userId", user.id)
            bundle.putString("userEmail", user.email)
            changeEmailFragment.arguments = bundle
        }
        ViewUtils.addFragment(childFragmentManager, R.id.myProfileRoot, changeEmailFragment, "ChangeEmailFragment", true)
    }

    private fun onChangePasswordClick(view: View) {
        startActivity(Intent(mContext, ChangePasswordActivity::class.java))
    }

    /**
     * The role screen receives both the target id and the current roleId so it can show the
     * current selection.
     */
    private fun onSystemRoleClick(user: User, view: View) {
        val systemRoleFragment = SystemRoleFragment.newInstance()
        systemRoleFragment.arguments = bundleOf(
            "userId" to user.id,
            "roleId" to user.roleId
        )
        ViewUtils.addFragment(childFragmentManager, R.id.myProfileRoot, systemRoleFragment, "SystemRoleFragment", true)
    }

    private fun onOvertimeClick(user: User, view: View) {
        val overtimeFragment = OvertimeSettingsFragment.newInstance()
        overtimeFragment.arguments = bundleOf("userId" to user.id)

        ViewUtils.addFragment(childFragmentManager, R.id.myProfileRoot, overtimeFragment, "WorkweekOvertimeFragment", true)
    }

    private fun onWagesClick(user: User, view: View) {
        val wageRateFragment = WageRateFragment.create()
        wageRateFragment.arguments = bundleOf(
            "userId" to user.id,
            "companyId" to user.companyId
        )
        ViewUtils.addFragment(childFragmentManager, R.id.myProfileRoot, wageRateFragment, "WagesFragment", true)
    }

    /**
     * Uses the id from this fragment's arguments, not the User. isPersonal is true when
     * "loggedIUserId" matches it. A missing key gives 0 from Bundle.getInt, and no arguments at
     * all gives null.
     */
    private fun onAvailabilityClick(userId: Int?, view: View) {
        val availabilityFragment = MyAvailabilityFragment.createInstance()
        val mLoggedUserId = arguments?.getInt("loggedIUserId")
        availabilityFragment.arguments = bundleOf(
            "userId" to userId,
            "isPersonal" to (mLoggedUserId == userId)
        )

        ViewUtils.addFragment(childFragmentManager, R.id.myProfileRoot, availabilityFragment, "MyAvailabilityFragment", true)
    }

    private fun onPositionsClick(user: User, view: View) {
        val fragment = MyPositionsFragment.newInstance()
        fragment.arguments = bundleOf(
            "userId" to user.id,
            "companyId" to user.companyId
        )
        ViewUtils.addFragment(childFragmentManager, R.id.myProfileRoot, fragment, "MyPositionsFragment", true)
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Helper Functions.
     */

    private fun loadUser() {
        // The page spinner shown here is hidden at the end of onUserChanged or by a Loading/Error
        // state.
        ViewUtils.show(binding.progressBar)
        // Null only when the fragment has no arguments; a missing key yields 0.
        val userId = arguments?.getInt("userId")
        viewModel.getUserData(userId)
    }

    /**
     * it.first is the logged-in user and it.second the shown user. This runs on every emission, so
     * all listeners are rebound each time.
     */
    private fun onUserChanged(userId: Int?, it: Pair<User, User>) {

        val loggedInUser = it.first
        val user = it.second
        ViewUtils.show(binding.scrollSettings)
        binding.user = user
        var title: String? = LabelManager.getLabel("my_profile")
        // Despite its name, this is true when the names differ. The title then becomes the shown
        // user's name; matching names keep the "my_profile" label.
        val isLoggedUser = (loggedInUser.name != user.name)
        if (isLoggedUser) title = user.name
        binding.appBar.txtTitle.text = title

        // Own profile is decided by id, and a null userId is never own.
        val isPersonalProfile = (userId != null && userId == loggedInUser.id)

        // Only on one's own profile is the avatar clickable, and it shows the logged-in user's
        // avatar; otherwise it shows the shown user's avatar.
        if (isPersonalProfile) {
            binding.profileImage.setOnClickListener {
                onAvatarClick(it)
            }
            loggedInUser.avatar?.let {
                ScheduleUtils.loadImage(mContext, it, binding.profileImage)
            }
        } else {
            user.avatar?.let {
                ScheduleUtils.loadImage(mContext, it, binding.profileImage)
            }
        }

        binding.editTxtUserName.clearFocus()

        // ui visibility properties
        if (!user.active) {
            ViewUtils.show(binding.txtInviteDescription)
            ViewUtils.show(binding.resendInvite)
            ViewUtils.show(binding.deleteEmployee)
            binding.removeUser.text = LabelManager.getLabel("remove_pending_request")
            binding.resendInvite.setOnClickListener { onResendInviteClick(user, it) }
        }
        // Always bound; whether the button is visible is decided further down.
        binding.deleteEmployee.setOnClickListener { onRemoveUserClick(user, it) }

        binding.systemRoleRow.txtRole.apply {
            ViewUtils.show(this)
        }

        binding.systemRoleRow.txtRole.text = roleName(user.roleId)

        binding.editTxtUserName.setOnEditorActionListener { v, actionId, event -> onNameEditorAction(user, v, actionId, event) }
        binding.nameEdit.setOnClickListener { onNameEditClick(it) }

        // The email row is tappable for a pending invite or one's own profile, and the red marker
        // appears when a change-email request is pending.
        if (!user.active || isPersonalProfile) {
            binding.emailRow.rootLayout.setOnClickListener { onChangeEmailClick(user, it) }

            if (user.changeEmailRequest != null) {
                ViewUtils.show(binding.emailRow.imgStatusRed)
            }
        }

        // Own profile hides delete. For other profiles, delete shows when the shown user's roleId
        // is numerically higher, or when an owner views someone else. With roleName's ids, a
        // logged-in 2 viewing a 3 gets the button; viewing a 1 does not.
        if (isPersonalProfile) {
            ViewUtils.hide(binding.deleteEmployee)
            binding.isOwnProfile = true
            binding.editTxtUserName.isEnabled = true
            ViewUtils.show(binding.emailRow.rowLine)
        } else {
            if ((user.roleId > loggedInUser.roleId) || (SharedPreferencesUtil.isOwner() && (user.id != loggedInUser.id))) {
                ViewUtils.show(binding.deleteEmployee)
            }
            binding.isOwnProfile = false
            ViewUtils.hide(binding.emailRow.rowLine)

            if (user.active) {
                ViewUtils.hide(binding.emailRow.imgArrow)
            }
        }

        binding.changePasswordRow.rootLayout.setOnClickListener { onChangePasswordClick(it) }

        // Same role comparison as for delete, plus pending invites and owners viewing others. If
        // none holds, the row stays untappable and its arrow is hidden.
        if (!user.active || (user.roleId > loggedInUser.roleId) || (!isPersonalProfile && SharedPreferencesUtil.isOwner())) {
            binding.systemRoleRow.rootLayout.setOnClickListener { onSystemRoleClick(user, it) }
        } else {
            // The arrow is looked up by id inside the included row layout.
            val imgArrow: ImageView = binding.systemRoleRow.rootLayout.findViewById(ViewIds.imgArrow)
            ViewUtils.hide(imgArrow)
        }

        binding.overtimeRow.rootLayout.setOnClickListener { onOvertimeClick(user, it) }
        binding.payRateRow.rootLayout.setOnClickListener { onWagesClick(user, it) }
        binding.availabilityRow.rootLayout.setOnClickListener { onAvailabilityClick(userId, it) }
        binding.positionsRow.rootLayout.setOnClickListener { onPositionsClick(user, it) }

        ViewUtils.hide(binding.progressBar)
    }

    /**
     * Each later check overrides the earlier one: 1 gives admin, 2 gives manager, and null or any
     * other id gives employee.
     */
    private fun roleName(roleId: Int?): String {
        var roleName = LabelManager.getLabel("employee")
        roleName = if (roleId == 1) LabelManager.getLabel("admin") else roleName
        roleName = if (roleId == 2) LabelManager.getLabel("manager") else roleName
        return roleName
    }

    /**
     * Returns with no dialog when offline. Choices are matched by the text of the chosen item.
     * Camera uses request code 2 and gallery code 1. "Remove Picture" shows the avatar spinner,
     * asks the view model to delete the image, and shows the placeholder right away.
     */
    private fun openImagePicker() {
        try {
            if (!App.isOnline())
                return

            val options =
                arrayOf<CharSequence>("Take Photo", "Choose From Gallery", "Remove Picture", "Cancel")
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle("Select Option")
            builder.setItems(options) { di: DialogInterface, i: Int ->
                when {
                    options[i] == "Take Photo" -> {
                        di.dismiss()
                        contentValues = ContentValues()
                        // The !! throws if the insert gives no Uri; the outer catch swallows it,
                        // so nothing launches.
                        imageUri = mContext.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)!!
                        val takePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        // EXTRA_OUTPUT makes the camera write into imageUri, which is why
                        // handleImageResult reads the camera image from imageUri and not from the
                        // returned Intent.
                        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                        startActivityForResult(takePicture, 2)
                    }
                    options[i] == "Choose From Gallery" -> {
                        di.dismiss()
                        val pickPhoto = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        startActivityForResult(pickPhoto, 1)
                    }
                    options[i] == "Remove Picture" -> {
                        showProgress()
                        viewModel.deleteImage()
                        // avatarView is the same view as binding.profileImage, assigned in
                        // onCreateView.
                        avatarView?.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_profile_photo))
                    }
                    options[i] == "Cancel" -> {
                        di.dismiss()
                    }
                }
            }
            builder.show()
        } catch (ex: Exception) {
        }
    }

    /**
     * Affects only the avatar spinner.
     */
    private fun showProgress() {
        progressBar?.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    /**
     * The camera result is read from imageUri and the gallery result from the Intent's data Uri.
     * API 29+ decodes with ImageDecoder, older versions with MediaStore.getBitmap. Both paths fix
     * orientation and resize with 250 before the shared upload step. Any exception is swallowed.
     */
    private fun handleImageResult(fromCamera: Boolean, it: Intent?) {
        try {
            var bitmap: Bitmap? = null
            if (fromCamera) {
                imageUri?.let { uri ->
                    val fullSizeBitmap: Bitmap? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val source: ImageDecoder.Source = ImageDecoder.createSource(mContext.contentResolver, uri)
                        ImageDecoder.decodeBitmap(source)
                    } else {
                        MediaStore.Images.Media.getBitmap(mContext.contentResolver, uri)
                    }
                    bitmap = ImageUtils.resize(ImageUtils.fixOrientation(mContext, fullSizeBitmap!!, uri)!!, 250)
                }
            } else {
                it?.data?.let { image ->
                    val fullSizeBitmap: Bitmap? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val source: ImageDecoder.Source = ImageDecoder.createSource(mContext.contentResolver, image)
                        ImageDecoder.decodeBitmap(source)
                    } else {
                        MediaStore.Images.Media.getBitmap(mContext.contentResolver, image)
                    }
                    bitmap = ImageUtils.resize(ImageUtils.fixOrientation(mContext, fullSizeBitmap!!, image)!!, 250)
                }
            }
            bitmap?.let { b ->
                val fileBytes = ImageUtils.compressToBytes(b)
                val mediaType = "image/jpeg".toMediaType()
                val image: MultipartBody.Part =
                    MultipartBody.Part.createFormData("image", "profile_image.jpg", fileBytes.toRequestBody(mediaType))

                val desc = "profileimage".toRequestBody(mediaType)

                // The resized bitmap is passed along with the two request parts.
                viewModel.uploadAvatar(image, desc, b)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Overrides.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Gallery (1) is processed whenever data is non-null, whatever the resultCode; null
            // hides the spinner. Camera (2) is processed only on RESULT_OK. Any other code hides
            // the spinner.
            when (requestCode) {
                1 -> // from gallery
                    if (data != null) {
                        showProgress()
                        handleImageResult(false, data)
                    } else {
                        hideProgress()
                    }
                2 -> // from camera
                    if (resultCode == Activity.RESULT_OK) {
                        showProgress()
                        handleImageResult(true, data)
                    }
                else -> hideProgress()
            }
        } catch (e: Exception) {
            hideProgress()
        }
    }

    /**
     * Results are read by position in the order requested in onAvatarClick: index 0 is camera and
     * index 1 is storage. Both must be granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 100) {
            if (grantResults.isNotEmpty()) {
                val cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED
                val storagePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED
                if (cameraPermission && storagePermission) {
                    openImagePicker()
                }
            }
        }
    }

    /**
     * Reloads on every resume, so returning from a child activity such as change password
     * refreshes the data.
     */
    override fun onResume() {
        super.onResume()
        loadUser()
    }

    /**
     * Reloadable hook; the argument is ignored and the user is simply fetched again.
     */
    override fun reload(`object`: Any?) {
        loadUser()
    }

    /**
     * The Context is saved here so the click and result handlers can use it later.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyProfileBinding.inflate(inflater, container, false)
        binding.title.text = LabelManager.getLabel("user_profile")
        binding.userSettingsLabel.text = LabelManager.getLabel("user_settings")
        binding.changePasswordRow.title = LabelManager.getLabel("change_password")
        binding.systemRoleRow.title = LabelManager.getLabel("system_role")
        binding.overtimeRow.title = LabelManager.getLabel("overtime")
        binding.payRateRow.title = LabelManager.getLabel("pay_rate")
        binding.availabilityRow.title = LabelManager.getLabel("availability")
        binding.positionsRow.title = LabelManager.getLabel("positions")
        binding.removeUser.text = LabelManager.getLabel("remove_user")
        binding.resendInviteText.text = LabelManager.getLabel("resend_invite")
        binding.txtInviteDescription.text = LabelManager.getLabel("invite_description")

        // Read once here and captured by the userPairLiveData observer, so later emissions use
        // this same id.
        val userId = arguments?.getInt("userId")
        if (userId != null) ViewUtils.show(binding.progressBar)
        binding.appBar.txtTitle.text = ""

        avatarView = binding.profileImage
        progressBar = binding.avatarProgress

        // Each avatar emission hides the avatar spinner; a null bitmap leaves the current image
        // unchanged.
        viewModel.avatarLiveData.observe(viewLifecycleOwner) {
            progressBar?.let { view -> ViewUtils.hide(view) }
            it?.let { binding.profileImage.setImageBitmap(it) }
        }

        // On true, puts back the placeholder image and hides the avatar spinner, matching the
        // "Remove Picture" flow.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                binding.profileImage.setImageResource(R.drawable.ic_profile_photo)
                hideProgress()
            }
        }

        // Each emitted pair reruns the full screen setup in onUserChanged.
        viewModel.userPairLiveData.observe(viewLifecycleOwner) {
            onUserChanged(userId, it)
        }

        ViewUtils.hide(binding.appBar.imgAdd)
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener { onBackClick(it) }

        binding.changePasswordRow.iconOne.setImageResource(R.drawable.ic_password)
        ViewUtils.hide(binding.changePasswordRow.rowLine)
        binding.systemRoleRow.iconOne.setImageResource(R.drawable.ic_system_role)
        binding.overtimeRow.iconOne.setImageResource(R.drawable.ic_overtime)
        binding.payRateRow.iconOne.setImageResource(R.drawable.ic_wages)
        binding.positionsRow.iconOne.setImageResource(R.drawable.ic_positions)
        binding.availabilityRow.iconOne.setImageResource(R.drawable.ic_availability)
        ViewUtils.hide(binding.positionsRow.rowLine)

        viewModel.uiState.observe(viewLifecycleOwner) {
            onStateChanged(it)
        }
        return binding.root
    }

    /**
     * Loading toggles the page spinner. Error hides it, re-enables the resend and delete buttons
     * disabled by their handlers, and posts an ErrorEvent on channel 0. Success2 hides it and
     * posts a SuccessMessage. Success and null change nothing.
     */
    private fun onStateChanged(state: UiState?) {
        when (state) {
            is UiState.Loading -> {
                if (state.isLoading)
                    ViewUtils.show(binding.progressBar)
                else
                    ViewUtils.hide(binding.progressBar)
            }
            is UiState.Error -> {
                ViewUtils.hide(binding.progressBar)
                binding.resendInvite.isEnabled = true
                binding.deleteEmployee.isEnabled = true
                EventBus.post(0, ErrorEvent(state.title, state.message))
            }
            is UiState.Success -> { }
            is UiState.Success2 -> {
                ViewUtils.hide(binding.progressBar)
                EventBus.post(0, SuccessMessage(state.title, state.message))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns a fragment with no arguments; the "userId" and "loggedIUserId" keys read in loadUser
     * and onAvailabilityClick must be added by the caller.
     */
    companion object Factory {
        fun create(): UserSettingsFragment =
            UserSettingsFragment()
    }
}
