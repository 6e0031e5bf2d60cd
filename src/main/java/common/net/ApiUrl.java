package common.net;

import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;

/**
 * The news API's base URL: the string resource api_base_url, unless the JVM system property
 * api.base.url is set. Read at each request.
 */
public final class ApiUrl {

    public static final String PROPERTY = "api.base.url";

    private ApiUrl() {
    }

    public static String base() {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) {
            base = MyApp.Companion.getInstance().getString(R.string.api_base_url);
        }
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * The full URL of an API path, e.g. of("api/news/list").
     */
    public static String of(String path) {
        return base() + path;
    }
}
