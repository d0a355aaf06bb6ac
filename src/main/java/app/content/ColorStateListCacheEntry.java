package app.content;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Stands for androidx.core's private ResourcesCompat.ColorStateListCacheEntry: a cached list with
 * the configuration and theme hash it was made for.
 */
public final class ColorStateListCacheEntry {
    public final ColorStateList a;
    public final Configuration b;
    public final int c;

    public ColorStateListCacheEntry(ColorStateList value, Configuration configuration, Resources.Theme theme) {
        a = value;
        b = configuration;
        c = theme == null ? 0 : theme.hashCode();
    }
}
