/*
 * Declares the data-binding base for one country row. It has two public variables, the row's item
 * and the view model that handles selection, and the implementation class reads both when binding.
 */
package one.adastra.sportisimo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.countries.ui.CountriesViewModel;
import app.country.model.CountryItem;

/**
 * Binding of a country row (layout country_item): the row shows the item's name and whether it is
 * the selected one.
 */
public abstract class CountryItemBinding extends ViewDataBinding {

    @Nullable public CountryItem item;
    @Nullable public CountriesViewModel viewModel;

    public CountryItemBinding(View _root) {
        super(null, _root, 0);
    }

}
