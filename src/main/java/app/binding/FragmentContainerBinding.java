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

    @NonNull public final FragmentContainerView fragmentContainer;
    @NonNull public final View contentView;

    public FragmentContainerBinding(View _root,
            @NonNull FragmentContainerView fragmentContainer, @NonNull View contentView) {
        super(null, _root, 0);
        this.fragmentContainer = fragmentContainer;
        this.contentView = contentView;
    }

    /** The nav host, as the window-insets handler names it. */
    @NonNull
    public FragmentContainerView getNavHostFragment() {
        return fragmentContainer;
    }

    /** The status-bar view, as the window-insets handler names it. */
    @NonNull
    public View getStatusBar() {
        return contentView;
    }

}
