package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for AppCompat's ContextThemeWrapper, for the JVM only: Glide's drawable decoder names
 * it, and the JVM's verifier (unlike Android's) must load it before Glide can show a placeholder.
 * AppCompat itself stays absent, so Glide falls back to the framework's drawables as on a device
 * without it.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, 0);
    }
}
