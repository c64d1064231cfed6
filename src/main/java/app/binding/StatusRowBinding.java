package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvinia.jallalin.R;

import androidx.viewbinding.ViewBindings;

public final class StatusRowBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView statusText;

    private StatusRowBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout container,
            @NonNull TextView statusText) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.statusText = statusText;
    }

    @NonNull
    public static StatusRowBinding bind(@NonNull View rootView) {
        LinearLayout container = (LinearLayout) rootView;

        int id = R.id.txtStatus;
        TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new StatusRowBinding((LinearLayout) rootView, container, statusText);
    }
}
