// Stand-in for the X5 (Tencent TBS) web settings, known by its short name e.k.a.b.r: JavaScript goes to the android WebSettings; the short setters, whose meaning nothing in the project states, are kept as stored values.
package e.k.a.b;

import android.webkit.WebSettings;

public class r {

    private final WebSettings settings;
    private boolean a;
    private boolean b;
    private boolean c;
    private boolean e;
    private boolean f;
    private boolean g;
    private long aLong;
    private String aString;
    private String bString;

    public r(WebSettings settings) {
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

    public void a(long value) {
        aLong = value;
    }

    public void a(String value) {
        aString = value;
    }

    public void b(String value) {
        bString = value;
    }
}
