// Stand-in for the X5 (Tencent TBS) WebViewClient.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    /** A page started loading. */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    /** A page finished loading. */
    public void onPageFinished(WebView view, String url) {
    }

    /** Return true to keep the web view from loading url itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /** Loading failed. */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
