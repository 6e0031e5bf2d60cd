package app.shared.core.common.util;

/**
 * Wraps the HTML of an article body in a page that fits the phone's width.
 */
public final class ContentFormatter {

    public static final ContentFormatter INSTANCE = new ContentFormatter();

    public final String format(String content) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style></head><body>"
                + content + "</body></html>";
    }
}
