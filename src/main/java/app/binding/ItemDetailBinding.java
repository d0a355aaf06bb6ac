/*
 * Holds six views of an item detail layout, each set once by the constructor, plus an item field
 * of type CountriesViewModel that the constructor leaves null.
 */
package app.binding;

import app.countries.ui.CountriesViewModel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ItemDetailBinding extends ViewDataBinding {

    @NonNull public final Button actionButton;
    @NonNull public final ImageView icon;
    @NonNull public final ConstraintLayout container;
    @NonNull public final CircularProgressIndicator progress;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    /**
     * Not final and not set by the constructor, so it stays null until something assigns it.
     */
    @Nullable public CountriesViewModel item;

    public ItemDetailBinding(View _root,
            @NonNull Button actionButton, @NonNull ImageView icon,
            @NonNull ConstraintLayout container, @NonNull CircularProgressIndicator progress,
            @NonNull TextView title, @NonNull TextView subtitle) {
        // The 2 is the count of local observable fields given to ViewDataBinding; the other
        // bindings here pass 0.
        super(null, _root, 2);
        this.actionButton = actionButton;
        this.icon = icon;
        this.container = container;
        this.progress = progress;
        this.title = title;
        this.subtitle = subtitle;
    }

}
