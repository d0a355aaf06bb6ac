/*
 * A cache key whose equality and hash both come from its two fields, so two keys built from the
 * same resources and theme find the same entry.
 */
package app.content;

import android.content.res.Resources;

import java.util.Objects;

/**
 * Stands for androidx.core's private ResourcesCompat.ColorStateListCacheKey: resources and theme,
 * compared by value.
 */
public final class ColorStateListCacheKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ColorStateListCacheKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object other) {
        // resources must not be null on this side, or the call throws; theme may be null, since
        // Objects.equals treats two nulls as equal.
        return other instanceof ColorStateListCacheKey && resources.equals(((ColorStateListCacheKey) other).resources) && Objects.equals(theme, ((ColorStateListCacheKey) other).theme);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping hashCode consistent with equals
        // for the WeakHashMap in ColorStateListCache.
        return Objects.hash(resources, theme);
    }
}
