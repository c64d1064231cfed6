/*
 * Declares the view references for the fragment_my_profile layout, together with two bound values,
 * a Boolean flag and a User, whose setters a concrete subclass must provide. The getters return
 * the protected fields directly. Several profile rows reuse the same included row type. The static
 * inflate methods build the concrete binding through ViewDataBinding.inflateInternal, and the
 * shorter one fills in the default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.solvinia.jallalin.R;
import com.solvinia.jallalin.database.entities.User;

/**
 * Binding for fragment_my_profile layout.
 */
@SuppressWarnings("unused")
public abstract class FragmentMyProfileBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final View topDivider;

  /**
   * This is one of the rows typed OvertimeItemBinding, along with emailRow, overtimeRow,
   * systemRoleRow, availabilityRow, positionsRow and payRateRow; each is a nested binding, so its
   * inner views are reached through the field.
   */
  @NonNull
  public final OvertimeItemBinding changePasswordRow;

  @NonNull
  public final TextView removeUser;

  @NonNull
  public final OvertimeItemBinding emailRow;

  @NonNull
  public final LinearLayout deleteEmployee;

  @NonNull
  public final View separator;

  @NonNull
  public final EditText editTxtUserName;

  @NonNull
  public final OvertimeItemBinding overtimeRow;

  @NonNull
  public final ImageView avatarEdit;

  /**
   * avatarProgress and progressBar are two ProgressBar fields filled from separate constructor
   * arguments; keep them apart when changing either one.
   */
  @NonNull
  public final ProgressBar avatarProgress;

  @NonNull
  public final ImageView nameEdit;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * This is the same ConstraintLayout type as contentLayout, written with its full name.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final OvertimeItemBinding systemRoleRow;

  @NonNull
  public final OvertimeItemBinding availabilityRow;

  @NonNull
  public final OvertimeItemBinding positionsRow;

  @NonNull
  public final com.mikhaellopez.circularimageview.CircularImageView profileImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout resendInvite;

  @NonNull
  public final ScrollView scrollSettings;

  @NonNull
  public final OvertimeItemBinding payRateRow;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtInviteDescription;

  @NonNull
  public final TextView resendInviteText;

  @NonNull
  public final TextView userSettingsLabel;

  /**
   * The four borders, shadow, overlay and spacer are plain references typed only as View.
   */
  @NonNull
  public final android.view.View topBorder;

  @NonNull
  public final android.view.View bottomBorder;

  @NonNull
  public final android.view.View leftBorder;

  @NonNull
  public final android.view.View rightBorder;

  @NonNull
  public final android.view.View shadow;

  @NonNull
  public final android.view.View overlay;

  @NonNull
  public final android.view.View spacer;

  /**
   * Backing value for the Boolean variable. It is null until assigned, and it is a Boolean rather
   * than a boolean, so null stays distinct from false.
   */
  protected Boolean mIsOwnProfile;

  /**
   * Backing value for the user variable, also null until assigned.
   */
  protected User mUser;

  /**
   * Each view argument lands in the field of the same name, so the argument order must match the
   * super call of the subclass that builds this binding.
   */
  protected FragmentMyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     AppBarBinding appBar, View topDivider, OvertimeItemBinding changePasswordRow,
                                     TextView removeUser, OvertimeItemBinding emailRow,
                                     LinearLayout deleteEmployee, View separator, EditText editTxtUserName,
                                     OvertimeItemBinding overtimeRow, ImageView avatarEdit, ProgressBar avatarProgress,
                                     ImageView nameEdit, ConstraintLayout contentLayout,
                                     FragmentContainerView fragmentContainer,
                                     ConstraintLayout footerLayout, View footerDivider,
                                     OvertimeItemBinding systemRoleRow, OvertimeItemBinding availabilityRow,
                                     OvertimeItemBinding positionsRow,
                                     CircularImageView profileImage, ProgressBar progressBar,
                                     LinearLayout resendInvite, ScrollView scrollSettings,
                                     OvertimeItemBinding payRateRow, TextView title,
                                     TextView txtInviteDescription, TextView resendInviteText, TextView userSettingsLabel,
                                     View topBorder, View bottomBorder, View leftBorder,
                                     View rightBorder, View shadow, View overlay, View spacer) {
    // ViewDataBinding receives the component, the root and the observed field count before any
    // field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.topDivider = topDivider;
    this.changePasswordRow = changePasswordRow;
    this.removeUser = removeUser;
    this.emailRow = emailRow;
    this.deleteEmployee = deleteEmployee;
    this.separator = separator;
    this.editTxtUserName = editTxtUserName;
    this.overtimeRow = overtimeRow;
    this.avatarEdit = avatarEdit;
    this.avatarProgress = avatarProgress;
    this.nameEdit = nameEdit;
    this.contentLayout = contentLayout;
    this.fragmentContainer = fragmentContainer;
    this.footerLayout = footerLayout;
    this.footerDivider = footerDivider;
    this.systemRoleRow = systemRoleRow;
    this.availabilityRow = availabilityRow;
    this.positionsRow = positionsRow;
    this.profileImage = profileImage;
    this.progressBar = progressBar;
    this.resendInvite = resendInvite;
    this.scrollSettings = scrollSettings;
    this.payRateRow = payRateRow;
    this.title = title;
    this.txtInviteDescription = txtInviteDescription;
    this.resendInviteText = resendInviteText;
    this.userSettingsLabel = userSettingsLabel;
    this.topBorder = topBorder;
    this.bottomBorder = bottomBorder;
    this.leftBorder = leftBorder;
    this.rightBorder = rightBorder;
    this.shadow = shadow;
    this.overlay = overlay;
    this.spacer = spacer;
  }

  /**
   * getIsOwnProfile reads mIsOwnProfile, so an implementation whose value should be visible
   * through the getter has to assign that field.
   */
  public abstract void setIsOwnProfile(@Nullable Boolean isLoading);

  /**
   * Same contract as setIsOwnProfile, here for mUser; null is accepted.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public Boolean getIsOwnProfile() {
    // Returns the field as it is, without unboxing, so callers must handle null.
    return mIsOwnProfile;
  }

  @Nullable
  public User getUser() {
    return mUser;
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_my_profile and returns the matching concrete
    // binding; attachToRoot decides whether the view is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_profile, root, attachToRoot, component);
  }
}
