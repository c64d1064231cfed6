/*
 * Holds the views of a sign-up screen that takes an email address: submit and back buttons, a
 * progress bar, the scrolling layout and two divider lines. It also holds a loading variable. A
 * concrete subclass implements setLoading; getLoading only reads the protected field, so it
 * returns null until something assigns it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SignUpBindingBase extends ViewDataBinding {
    public final View bottomLine1;

    public final AppCompatButton submitButton;

    public final AppCompatEditText emailEdit;

    public final ImageView backButton;

    public final ConstraintLayout mainLayout;

    public final ProgressBar progressBar;

    public final ScrollView scrollView;

    public final View topLine1;

    protected Boolean loading;

    protected SignUpBindingBase(Object bindingComponent, View root, int localFieldCount
            , View bottomLine1
            , AppCompatButton submitButton
            , AppCompatEditText emailEdit
            , ImageView backButton
            , ConstraintLayout mainLayout
            , ProgressBar progressBar
            , ScrollView scrollView
            , View topLine1
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bottomLine1 = bottomLine1;
        this.submitButton = submitButton;
        this.emailEdit = emailEdit;
        this.backButton = backButton;
        this.mainLayout = mainLayout;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.topLine1 = topLine1;
    }

    /**
     * Abstract: the subclass decides how loading changes the views and whether it writes the field
     * that getLoading returns.
     */
    public abstract void setLoading(Boolean loading);

    public Boolean getLoading() {
        return loading;
    }
}
