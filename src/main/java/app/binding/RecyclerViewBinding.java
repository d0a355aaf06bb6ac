/*
 * Abstract binding that exposes one RecyclerView, set once by the constructor, and tracks no
 * observable fields (the 0 passed to ViewDataBinding).
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewBinding extends ViewDataBinding {

    @NonNull public final RecyclerView recyclerView;

    public RecyclerViewBinding(View _root,
            @NonNull RecyclerView recyclerView) {
        super(null, _root, 0);
        this.recyclerView = recyclerView;
    }

}
