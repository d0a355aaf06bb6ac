package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Abstract binding exposing the fragment container and the content view. Both are required to be
 * non-null.
 */
public abstract class FragmentContainerBinding extends ViewDataBinding {

    @NonNull public final FragmentContainerView navHostFragment;
    @NonNull public final View statusBar;

    public FragmentContainerBinding(View _root,
            @NonNull FragmentContainerView navHostFragment, @NonNull View statusBar) {
        super(null, _root, 0);
        this.navHostFragment = navHostFragment;
        this.statusBar = statusBar;
    }

}
