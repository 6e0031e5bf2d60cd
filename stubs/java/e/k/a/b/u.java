// Stand-in for the X5 (Tencent TBS) page client, known by its short name e.k.a.b.u.
package e.k.a.b;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

public class u {

    /** A page started loading. */
    public void a(WebView view, String url, Bitmap favicon) {
    }

    /** A page finished loading. */
    public void b(WebView view, String url) {
    }

    /** Return true to keep the web view from loading url itself. */
    public boolean d(WebView view, String url) {
        return false;
    }

    /** Loading failed. */
    public void a(WebView view, int errorCode, String description, String failingUrl) {
    }
}
