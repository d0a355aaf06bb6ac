package H;

import android.content.res.Resources;

import java.util.Objects;

/**
 * Stands for androidx.core's private ResourcesCompat.ColorStateListCacheKey: resources and theme,
 * compared by value.
 */
public final class i_2 {
    public final Resources a;
    public final Resources.Theme b;

    public i_2(Resources resources, Resources.Theme theme) {
        a = resources;
        b = theme;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof i_2 && a.equals(((i_2) other).a) && Objects.equals(b, ((i_2) other).b);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b);
    }
}
