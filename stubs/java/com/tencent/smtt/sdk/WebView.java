// Stand-in for the X5 (Tencent TBS) WebView: a FrameLayout holding an android.webkit.WebView that it forwards to; its page and chrome clients are called with this view.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    private final android.webkit.WebView webView;
    private final WebSettings settings;
    private WebViewClient webViewClient;

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inner view is always the platform WebView; X5 renders with its own core when that is
        // loaded and falls back to the system one otherwise.
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(webView.getSettings());
    }

    /** Loads a url. */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /** Loads data. */
    public void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    /** Can go back. */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /** Goes back. */
    public void goBack() {
        webView.goBack();
    }

    /** Can go forward. */
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    /** Goes forward. */
    public void goForward() {
        webView.goForward();
    }

    /** Reloads. */
    public void reload() {
        webView.reload();
    }

    /** Destroys the inner web view. */
    public void destroy() {
        removeView(webView);
        webView.destroy();
    }

    /** Clears the history. */
    public void clearHistory() {
        webView.clearHistory();
    }

    public WebSettings getSettings() {
        return settings;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        });
    }

    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // The page's accept types and capture setting are dropped: the client always gets
                // a new, empty FileChooserParams.
                return client.onShowFileChooser(WebView.this, filePathCallback::onReceiveValue, new WebChromeClient.FileChooserParams());
            }
        });
    }
}
