package app.shared.core.common.util

import android.util.Log

/**
 * Writes the app's debug log.
 */
object LogUtil {

    private const val TAG = "investment"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
