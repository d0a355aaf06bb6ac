/*
 * Wires three toolbar buttons to URLs held by a LinksViewModel. The private constructor creates
 * one ClickCallback per button with source ids 3, 1 and 2, sets flag 0x2 and requests a rebind.
 * executeBindings then attaches those callbacks as click listeners. onCallbackClick switches on
 * the same ids: each case reads the current viewModel and opens the matching URL of its
 * countryInfo through its navigator.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import app.callback.ClickCallback;
import app.callback.ClickCallbackHandler;
import app.country.CountryInfo;
import app.links.LinksViewModel;

import one.adastra.sportisimo.R;
import one.adastra.sportisimo.feature.country.data.UrlData;

public final class ToolbarBindingImpl extends ToolbarBinding implements ClickCallbackHandler {

    public static final SparseIntArray sViewsWithIds;
    /**
     * The all-ones start value lasts only until the private constructor sets the flags to 2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * mCallback12 goes on firstButton with source id 3, mCallback13 on secondButton with id 1, and
     * mCallback14 on thirdButton with id 2. These ids are the cases in onCallbackClick.
     */
    public final ClickCallback mCallback12;
    public final ClickCallback mCallback13;
    public final ClickCallback mCallback14;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 are looked up by view id and match the casts in the private constructor.
        // The 7 passed to mapBindings covers slot indexes 0 to 6.
        sViewsWithIds.put(R.id.onboarding_toolbar, 4);
        sViewsWithIds.put(R.id.image_logo, 5);
        sViewsWithIds.put(R.id.text_title, 6);
    }
    public ToolbarBindingImpl(@NonNull View root) {
        this(root, mapBindings(null, root, 7, null, sViewsWithIds));
    }

    private ToolbarBindingImpl(View root, Object[] bindings) {
        // Slot order differs from field order: firstButton comes from slot 3, secondButton from
        // slot 1 and thirdButton from slot 2. None of slots 1 to 3 has an entry in sViewsWithIds.
        super(root,
            (Button) bindings[3],
                (Button) bindings[1],
                (Button) bindings[2],
                (MaterialToolbar) bindings[4]);
        ImageView appLogo = (ImageView) bindings[5];
        TextView titleView = (TextView) bindings[6];
        // Once the views are in hand, the tags on the three buttons and on the root layout in slot
        // 0 are cleared.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new ClickCallback(this, 3);
        mCallback13 = new ClickCallback(this, 1);
        mCallback14 = new ClickCallback(this, 2);
        // flag 0x2: click listeners still have to be attached
        synchronized (this) {
            // Assigning rather than OR-ing drops the all-ones start value, so only the listener
            // bit stays pending.
            mDirtyFlags = 2L;
        }
        // Schedules executeBindings, which finds bit 0x2 and attaches the listeners.
        requestRebind();
    }


    @Override
    public void invalidateAll() {
        // Sets no dirty bit, so once the listeners are attached a rebind from here changes
        // nothing.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so bits that another thread sets after
            // this point wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x2 does any work. Within this class only the constructor sets it, so the
        // listeners are attached on the first pass.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstButton.setOnClickListener(mCallback12);
            this.secondButton.setOnClickListener(mCallback13);
            this.thirdButton.setOnClickListener(mCallback14);
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the model and the flags as they are.
        if (2 == variableId) {
            this.viewModel = (LinksViewModel) variable;
            synchronized(this) {
                // Bit 0x1 records the model change. executeBindings() does no work for this bit.
                mDirtyFlags |= 0x1L;
            }
            // Clicks read this.viewModel directly, so a new model takes effect from the next click
            // on.
            notifyPropertyChanged(2);
            requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public final void onCallbackClick(int sourceId) {
        switch(sourceId) {
            // Id 3 belongs to mCallback12 on firstButton. It opens countryInfo.firstUrl.url, and
            // if viewModel, countryInfo, firstUrl or its url is null the click does nothing.
            case 3: {
                // localize variables for thread safety
                LinksViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    String url = null;
                    CountryInfo countryInfo = viewModel.countryInfo;
                    if (countryInfo != null) {
                        UrlData firstUrl = countryInfo.firstUrl;
                        if (firstUrl != null) {
                            url = firstUrl.url;
                        }
                    }
                    if (url != null) {
                        viewModel.navigator.openUrl(url);
                    }
                }
                break;
            }
            // Id 1 belongs to secondButton and opens secondUrl under the same null checks.
            case 1: {
                // localize variables for thread safety
                LinksViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    String url = null;
                    CountryInfo countryInfo = viewModel.countryInfo;
                    if (countryInfo != null) {
                        UrlData secondUrl = countryInfo.secondUrl;
                        if (secondUrl != null) {
                            url = secondUrl.url;
                        }
                    }
                    if (url != null) {
                        viewModel.navigator.openUrl(url);
                    }
                }
                break;
            }
            // Id 2 belongs to thirdButton and opens thirdUrl.
            case 2: {
                // localize variables for thread safety
                LinksViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    String url = null;
                    CountryInfo countryInfo = viewModel.countryInfo;
                    if (countryInfo != null) {
                        UrlData thirdUrl = countryInfo.thirdUrl;
                        if (thirdUrl != null) {
                            url = thirdUrl.url;
                        }
                    }
                    if (url != null) {
                        viewModel.navigator.openUrl(url);
                    }
                }
                break;
            }
        }
    }
}
