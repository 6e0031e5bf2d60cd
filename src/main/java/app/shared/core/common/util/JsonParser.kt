package app.shared.core.common.util

import com.google.gson.Gson
import okhttp3.Response

/**
 * Parses a response body as JSON. The body is peeked, not consumed, so a callback may still read
 * it afterwards.
 */
object JsonParser {

    private val gson = Gson()

    @JvmStatic
    fun <T> parse(response: Response?, type: Class<T>): T? =
        response?.let { gson.fromJson(it.peekBody(Long.MAX_VALUE).string(), type) }
}
