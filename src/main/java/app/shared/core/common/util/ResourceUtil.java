/*
 * Reads strings and colours through the context given at construction. It also parses colour text
 * with Color.parseColor, which throws IllegalArgumentException on text it cannot read.
 */
package app.shared.core.common.util;

import android.content.Context;
import android.graphics.Color;

/**
 * Reads strings and colours of the app's resources.
 */
public final class ResourceUtil {

    private final Context context;

    public ResourceUtil(Context context) {
        this.context = context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public int getColor(int resId) {
        return context.getColor(resId);
    }

    public int parseColor(String color) {
        return Color.parseColor(color);
    }
}
