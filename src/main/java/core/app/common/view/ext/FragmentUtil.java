package core.app.common.view.ext;

import java.util.Map;

/**
 * Map helpers for building tab and page tables.
 */
public final class FragmentUtil {

    public static <K, V> void put(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }
}
