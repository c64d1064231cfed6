/*
 * Abstract data binding that exposes eight views as public final fields: a ViewPager and a
 * LinearLayout for its dots, title and description texts, and a bottom ConstraintLayout holding a
 * button row with login and sign-up buttons. It has no variables, and OnboardingLayoutBinding
 * supplies the views.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class OnboardingBinding extends ViewDataBinding {

    public final ConstraintLayout bottomView;

    public final AppCompatButton btnLogin;

    public final AppCompatButton btnSignUp;

    public final LinearLayout linearBottomButtons;

    public final TextView txtDescription;

    public final TextView txtTitle;

    public final ViewPager viewPager;

    public final LinearLayout viewPagerDots;

    /**
     * Views are stored in parameter order, and OnboardingLayoutBinding passes its mapped slots in
     * this same order.
     */
    protected OnboardingBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout bottomView, AppCompatButton btnLogin, AppCompatButton btnSignUp, LinearLayout linearBottomButtons, TextView txtDescription, TextView txtTitle, ViewPager viewPager, LinearLayout viewPagerDots) {
        super(bindingComponent, root, localFieldCount);
        this.bottomView = bottomView;
        this.btnLogin = btnLogin;
        this.btnSignUp = btnSignUp;
        this.linearBottomButtons = linearBottomButtons;
        this.txtDescription = txtDescription;
        this.txtTitle = txtTitle;
        this.viewPager = viewPager;
        this.viewPagerDots = viewPagerDots;
    }

}
