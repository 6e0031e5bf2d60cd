// Stand-in for the X5 (Tencent TBS) chrome client, known by its short name e.k.a.b.q.
package e.k.a.b;

import android.net.Uri;

import com.tencent.smtt.sdk.WebView;

public class q {

    /** The page asks for files; return true to handle it and answer through filePathCallback. */
    public boolean a(WebView webView, p<Uri[]> filePathCallback, a_2 fileChooserParams) {
        return false;
    }

    /** The file-chooser params; nothing in the project reads them, so it carries none. */
    public static class a_2 {
    }
}
