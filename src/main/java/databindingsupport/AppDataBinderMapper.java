/*
 * Data binding asks this mapper for a layout's binding class. getDataBinder builds a binding only
 * when the layout id and the root view's tag agree. getLayoutId maps a tag back to its layout id,
 * and convertBrIdToString names binding variables by their index.
 */
package databindingsupport;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.FragmentContainerBindingImpl;
import app.binding.ItemDetailBindingImpl;
import app.binding.RecyclerViewBindingImpl;
import app.binding.ToolbarBindingImpl;
import app.binding.WebProgressBindingImpl;
import one.adastra.sportisimo.R;
import one.adastra.sportisimo.databinding.CountryItemBindingImpl;

/**
 * The app's data-binding mapper (hand-written, as the data-binding compiler would generate it):
 * each layout's root tag "layout/NAME_0" picks its binding.
 */
public class AppDataBinderMapper extends DataBinderMapper {

    /**
     * The index is the variable's id: 0 is _all, 1 is item, 2 is viewModel.
     */
    private static final String[] BR_NAMES = {"_all", "item", "viewModel"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // Without a tag no layout can be confirmed, so the mapper throws instead of guessing.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each branch needs both the requested layout id and its exact tag; a view from another
        // layout, or with another tag suffix, falls through to the next branch.
        if (layoutId == R.layout.fragment_container && "layout/fragment_container_0".equals(tag)) {
            return new FragmentContainerBindingImpl(view);
        } else if (layoutId == R.layout.country_item_view && "layout/country_item_view_0".equals(tag)) {
            return new RecyclerViewBindingImpl(view);
        } else if (layoutId == R.layout.web_progress && "layout/web_progress_0".equals(tag)) {
            return new WebProgressBindingImpl(view);
        } else if (layoutId == R.layout.fragment_onboarding && "layout/fragment_onboarding_0".equals(tag)) {
            return new ToolbarBindingImpl(view);
        } else if (layoutId == R.layout.country_selection_fragment && "layout/country_selection_fragment_0".equals(tag)) {
            return new ItemDetailBindingImpl(view);
        } else if (layoutId == R.layout.country_item && "layout/country_item_0".equals(tag)) {
            return new CountryItemBindingImpl(view);
        }
        // Reached when no branch matched, including a known tag paired with the wrong layout id.
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the app's layouts has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Only these exact tags are known; any other tag gives 0, which is never a resource id.
        switch (tag) {
            case "layout/fragment_container_0": return R.layout.fragment_container;
            case "layout/country_item_view_0": return R.layout.country_item_view;
            case "layout/web_progress_0": return R.layout.web_progress;
            case "layout/fragment_onboarding_0": return R.layout.fragment_onboarding;
            case "layout/country_selection_fragment_0": return R.layout.country_selection_fragment;
            case "layout/country_item_0": return R.layout.country_item;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Example: id 2 gives viewModel, while 3 or -1 gives null.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
