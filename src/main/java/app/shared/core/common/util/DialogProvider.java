/*
 * Builds QMUI tip dialogs for a given context. showLoading creates one, shows it at once and
 * returns it so the caller can dismiss it later.
 */
package app.shared.core.common.util;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Makes the loading dialogs that screens show while they wait.
 */
public final class DialogProvider {

    public static final DialogProvider INSTANCE = new DialogProvider();

    public final QMUITipDialog createLoadingDialog(Context context) {
        return new QMUITipDialog(context);
    }

    public final QMUITipDialog showLoading(Context context) {
        QMUITipDialog dialog = createLoadingDialog(context);
        dialog.show();
        return dialog;
    }
}
