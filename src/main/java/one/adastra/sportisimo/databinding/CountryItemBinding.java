package one.adastra.sportisimo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.countries.ui.CountriesViewModel;
import app.country.model.CountryItem;

/**
 * Binding of a country row (layout country_item): the row shows the item's name and whether it is
 * the selected one.
 */
public abstract class CountryItemBinding extends Z.f_2 {

    @Nullable public CountryItem item;
    @Nullable public CountriesViewModel viewModel;

    public CountryItemBinding(View _root) {
        super(_root, 0);
    }

}
