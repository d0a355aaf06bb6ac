/*
 * Abstract binding for a toolbar layout with three buttons, each set once by the constructor. The
 * viewModel field starts null; ToolbarBindingImpl fills it through setVariable with id 2 and reads
 * it when a button is clicked.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import app.links.LinksViewModel;

public abstract class ToolbarBinding extends ViewDataBinding {

    @NonNull public final Button firstButton;
    @NonNull public final Button secondButton;
    @NonNull public final Button thirdButton;
    @NonNull public final MaterialToolbar toolbar;
    @Nullable public LinksViewModel viewModel;

    public ToolbarBinding(View _root,
            @NonNull Button firstButton, @NonNull Button secondButton, @NonNull Button thirdButton,
            @NonNull MaterialToolbar toolbar) {
        // No observable fields are tracked (the 0 count).
        super(null, _root, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.toolbar = toolbar;
    }

}
