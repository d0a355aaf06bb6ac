/*
 * An immutable record of a ColorStateList together with the Configuration and theme hash captured
 * when it was built, values a reader can compare against the current ones.
 */
package app.content;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Stands for androidx.core's private ResourcesCompat.ColorStateListCacheEntry: a cached list with
 * the configuration and theme hash it was made for.
 */
public final class ColorStateListCacheEntry {
    public final ColorStateList value;
    public final Configuration configuration;
    public final int themeHash;

    public ColorStateListCacheEntry(ColorStateList value, Configuration configuration, Resources.Theme theme) {
        this.value = value;
        this.configuration = configuration;
        // A null theme is stored as hash 0, the same value as any theme whose hashCode is 0.
        themeHash = theme == null ? 0 : theme.hashCode();
    }
}
