/*
 * Abstract binding for a password-reset layout: two edit fields, back, left and right images, a
 * reset button, a progress bar, a scroll view, lines and a message text. It also carries two bound
 * values, a loading flag and an AuthViewModel. The constructor hands the component, root and local
 * field count to ViewDataBinding and keeps each view in a public final field. The two setters are
 * left to concrete subclasses, which decide how loading and viewModel reach the views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.auth.AuthViewModel;

public abstract class ResetPasswordLayoutBinding extends ViewDataBinding {

    public final View bottomLine;
    public final AppCompatButton resetButton;
    public final AppCompatEditText emailField;
    public final RelativeLayout rootLayout;
    public final ImageView backImage;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final ConstraintLayout mainLayout;
    public final View topLine;
    public final AppCompatEditText secondField;
    public final ProgressBar progressBar;
    public final ScrollView scrollView;
    public final View divider;
    public final TextView messageText;
    /**
     * Holds the last values stored by a subclass; both stay null until set.
     */
    protected Boolean loading;
    protected AuthViewModel viewModel;

    protected ResetPasswordLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View bottomLine
            , AppCompatButton resetButton
            , AppCompatEditText emailField
            , RelativeLayout rootLayout
            , ImageView backImage
            , ImageView leftImage
            , ImageView rightImage
            , ConstraintLayout mainLayout
            , View topLine
            , AppCompatEditText secondField
            , ProgressBar progressBar
            , ScrollView scrollView
            , View divider
            , TextView messageText
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLine = bottomLine;
        this.resetButton = resetButton;
        this.emailField = emailField;
        this.rootLayout = rootLayout;
        this.backImage = backImage;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.mainLayout = mainLayout;
        this.topLine = topLine;
        this.secondField = secondField;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.divider = divider;
        this.messageText = messageText;
    }

    /**
     * Boxed Boolean, so null can arrive here; the subclass decides how null is treated.
     */
    public abstract void setLoading(Boolean loading);

    public abstract void setViewModel(AuthViewModel viewModel);
}
