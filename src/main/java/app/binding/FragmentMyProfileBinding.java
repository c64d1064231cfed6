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

  @NonNull
  public final OvertimeItemBinding nameRow;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final OvertimeItemBinding emailRow;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final OvertimeItemBinding phoneRow;

  @NonNull
  public final ImageView avatarEdit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final OvertimeItemBinding roleRow;

  @NonNull
  public final OvertimeItemBinding statusRow;

  @NonNull
  public final OvertimeItemBinding settingsRow;

  @NonNull
  public final com.mikhaellopez.circularimageview.CircularImageView profileImage;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final OvertimeItemBinding logoutRow;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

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

  protected Boolean isLoading;

  protected User user;

  protected FragmentMyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     AppBarBinding appBar, View topDivider, OvertimeItemBinding nameRow,
                                     TextView nameLabel, OvertimeItemBinding emailRow,
                                     LinearLayout contactLayout, View separator, EditText nameInput,
                                     OvertimeItemBinding phoneRow, ImageView avatarEdit, ProgressBar progressBar,
                                     ImageView cameraIcon, ConstraintLayout contentLayout,
                                     FragmentContainerView fragmentContainer,
                                     ConstraintLayout footerLayout, View footerDivider,
                                     OvertimeItemBinding roleRow, OvertimeItemBinding statusRow,
                                     OvertimeItemBinding settingsRow,
                                     CircularImageView profileImage, ProgressBar loadingIndicator,
                                     LinearLayout buttonLayout, ScrollView scrollView,
                                     OvertimeItemBinding logoutRow, TextView versionText,
                                     TextView titleText, TextView subtitleText, TextView footerText,
                                     View topBorder, View bottomBorder, View leftBorder,
                                     View rightBorder, View shadow, View overlay, View spacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.topDivider = topDivider;
    this.nameRow = nameRow;
    this.nameLabel = nameLabel;
    this.emailRow = emailRow;
    this.contactLayout = contactLayout;
    this.separator = separator;
    this.nameInput = nameInput;
    this.phoneRow = phoneRow;
    this.avatarEdit = avatarEdit;
    this.progressBar = progressBar;
    this.cameraIcon = cameraIcon;
    this.contentLayout = contentLayout;
    this.fragmentContainer = fragmentContainer;
    this.footerLayout = footerLayout;
    this.footerDivider = footerDivider;
    this.roleRow = roleRow;
    this.statusRow = statusRow;
    this.settingsRow = settingsRow;
    this.profileImage = profileImage;
    this.loadingIndicator = loadingIndicator;
    this.buttonLayout = buttonLayout;
    this.scrollView = scrollView;
    this.logoutRow = logoutRow;
    this.versionText = versionText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.topBorder = topBorder;
    this.bottomBorder = bottomBorder;
    this.leftBorder = leftBorder;
    this.rightBorder = rightBorder;
    this.shadow = shadow;
    this.overlay = overlay;
    this.spacer = spacer;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  public abstract void setUser(@Nullable User user);

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_profile, root, attachToRoot, component);
  }
}
