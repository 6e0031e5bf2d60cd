// Stand-in for the X5 (Tencent TBS) WebView: a FrameLayout holding an android.webkit.WebView that it forwards to; its page and chrome clients are called with this view.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import e.k.a.b.q;
import e.k.a.b.r;
import e.k.a.b.u;

public class WebView extends FrameLayout {

    private final android.webkit.WebView webView;
    private final r settings;
    private u webViewClient;

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new r(webView.getSettings());
    }

    /** Loads a url. */
    public void a(String url) {
        webView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /** Loads data. */
    public void a(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    /** Can go back. */
    public boolean d() {
        return webView.canGoBack();
    }

    /** Goes back. */
    public void h() {
        webView.goBack();
    }

    /** Can go forward. */
    public boolean e() {
        return webView.canGoForward();
    }

    /** Goes forward. */
    public void i() {
        webView.goForward();
    }

    /** Reloads. */
    public void k() {
        webView.reload();
    }

    /** Destroys the inner web view. */
    public void g() {
        removeView(webView);
        webView.destroy();
    }

    /** Clears the history. */
    public void f() {
        webView.clearHistory();
    }

    public r getSettings() {
        return settings;
    }

    public u getWebViewClient() {
        return webViewClient;
    }

    public void setWebViewClient(u client) {
        webViewClient = client;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.a(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.b(WebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.d(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.a(WebView.this, errorCode, description, failingUrl);
            }
        });
    }

    public void setWebChromeClient(q client) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                return client.a(WebView.this, filePathCallback::onReceiveValue, new q.a_2());
            }
        });
    }
}
