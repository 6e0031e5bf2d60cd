/*
 * Opens a QQ chat with the given number through an ACTION_VIEW intent on an mqqwpa URI, with the
 * number placed in its uin parameter, when StartWebActivity reports QQ as installed. Otherwise it
 * shows a toast asking the user to install the QQ client.
 */
package core.app.common.util.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valnerix.yjw.investmentinwesternregions.ui.activity.StartWebActivity;

import app.shared.core.common.util.ToastUtil;

/**
 * Opens a QQ chat, or says that QQ is missing.
 */
public final class QqUtil {

    private final Activity activity;

    public QqUtil(Activity activity) {
        this.activity = activity;
    }

    public void openQqChat(String qq) {
        if (StartWebActivity.isQqInstalled(activity)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));
        } else {
            ToastUtil.show("请安装QQ客户端");
        }
    }
}
