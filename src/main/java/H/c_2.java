package H;

import android.content.res.Resources;

import androidx.core.content.res.ColorStateListInflaterCompat;

import org.xmlpull.v1.XmlPullParser;

/**
 * Inflates a ColorStateList from XML through androidx.core's ColorStateListInflaterCompat.
 */
public final class c_2 {
    private c_2() {
    }

    public static android.content.res.ColorStateList a(Resources resources, XmlPullParser parser, Resources.Theme theme) throws Exception {
        return ColorStateListInflaterCompat.createFromXml(resources, parser, theme);
    }
}
