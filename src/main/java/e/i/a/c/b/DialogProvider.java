package e.i.a.c.b;

import android.content.Context;

import e.h.a.s.h.e_2;

/**
 * Makes the loading dialogs that screens show while they wait.
 */
public final class DialogProvider {

    public static final DialogProvider INSTANCE = new DialogProvider();

    public final e_2 createLoadingDialog(Context context) {
        return new e_2(context);
    }

    public final e_2 showLoading(Context context) {
        e_2 dialog = createLoadingDialog(context);
        dialog.show();
        return dialog;
    }
}
