/*
 * Shows short toasts through the application instance, so no activity is needed. The resource
 * overload resolves the string and forwards it to the text overload.
 */
package app.shared.core.common.util

import android.widget.Toast
import androidx.annotation.StringRes
import com.valnerix.yjw.investmentinwesternregions.config.MyApp

/**
 * Shows a short toast over the app.
 */
object ToastUtil {

    @JvmStatic
    fun show(message: String) {
        Toast.makeText(MyApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(@StringRes resId: Int) {
        show(MyApp.instance.getString(resId))
    }
}
