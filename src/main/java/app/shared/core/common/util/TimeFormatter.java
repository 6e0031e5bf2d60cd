package app.shared.core.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time text of the news-flash and topic rows, from a time in unix seconds.
 */
public final class TimeFormatter {

    public static final TimeFormatter INSTANCE = new TimeFormatter();

    public final String format(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
