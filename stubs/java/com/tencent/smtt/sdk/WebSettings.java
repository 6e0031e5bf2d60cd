// Stand-in for the X5 (Tencent TBS) WebSettings: JavaScript goes to the android WebSettings; the other setters keep their values; the short ones are those whose meaning nothing in the project states.
package com.tencent.smtt.sdk;

public class WebSettings {

    private final android.webkit.WebSettings settings;
    private boolean a;
    private boolean b;
    private boolean c;
    private boolean e;
    private boolean f;
    private boolean g;
    private long appCacheMaxSize;
    private String appCachePath;
    private String databasePath;

    public WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public boolean getJavaScriptEnabled() {
        return settings.getJavaScriptEnabled();
    }

    public void a(boolean value) {
        a = value;
    }

    public void b(boolean value) {
        b = value;
    }

    public void c(boolean value) {
        c = value;
    }

    public void e(boolean value) {
        e = value;
    }

    public void f(boolean value) {
        f = value;
    }

    public void g(boolean value) {
        g = value;
    }

    public void setAppCacheMaxSize(long value) {
        appCacheMaxSize = value;
    }

    public void setAppCachePath(String value) {
        appCachePath = value;
    }

    public void setDatabasePath(String value) {
        databasePath = value;
    }
}
