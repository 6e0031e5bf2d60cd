package e.i.a.b.a;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time text of the news-flash and topic rows, from a time in unix seconds.
 */
public final class b_2 {

    public static final b_2 b = new b_2();

    public final String a(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /**
     * The call with the default pattern: bit 2 of mask set means no pattern was given.
     */
    public static String a(b_2 self, long seconds, String pattern, int mask, Object marker) {
        if ((mask & 2) != 0) {
            pattern = "yyyy-MM-dd HH:mm";
        }
        return self.a(seconds, pattern);
    }
}
