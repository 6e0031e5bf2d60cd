// Stand-in for the X5 (Tencent TBS) WebChromeClient.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    /** The page asks for files; return true to handle it and answer through filePathCallback. */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    /** The file-chooser params; nothing in the project reads them, so it carries none. */
    public static class FileChooserParams {
    }
}
