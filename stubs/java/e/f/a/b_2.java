// Stand-in for an outside helper known only by its short name e.f.a.b_2.
package e.f.a;

import android.app.Activity;

public final class b_2 {

    private b_2() {
    }

    /** Called first thing in two onCreate; nothing in the project says what it does, so it does nothing. */
    public static void b(Activity activity) {
    }
}
