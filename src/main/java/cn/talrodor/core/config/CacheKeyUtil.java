/*
 * Builds cache keys by joining a fixed prefix for each kind of lookup with the caller's key, so
 * BaseConfigImpl can keep areas, area lists, interfaces, message URLs, subsystems and dictionary
 * values apart in one cache. Every builder returns null for a null, empty or whitespace-only key
 * instead of producing a bare prefix.
 */
package cn.talrodor.core.config;

import org.apache.commons.lang.StringUtils;

public class CacheKeyUtil {

    public static final String CACHE_KEY_DATADICTIONARY_KEY = "dic_";

    public static final String CACHE_KEY_Sub_System_KEY = "subsys_";

    public static final String CACHE_KEY_AREA_KEY = "area_";

    /**
     * area_ and arealist_ are distinct prefixes, so an area id and a parent id with the same text
     * map to different entries, for example area_5 and arealist_5.
     */
    public static final String CACHE_KEY_AREA_List_KEY = "arealist_";

    public static final String CACHE_KEY_Interface_KEY = "interface_";

    public static final String CACHE_KEY_MessageQueue_KEY = "msg_";

    public static String getDataDictionaryCacheKey(String key) {
        if (StringUtils.isBlank(key)) {
            return null;
        }

        // For example, "sex" yields dic_sex; the key is appended unchanged, with no trimming.
        return new StringBuilder(CACHE_KEY_DATADICTIONARY_KEY).append(key).toString();
    }

    public static String getSubSystemCacheKey(String key) {
        if (StringUtils.isBlank(key)) {
            return null;
        }

        return new StringBuilder(CACHE_KEY_Sub_System_KEY).append(key).toString();
    }

    public static String getAreaCacheKey(String key) {
        if (StringUtils.isBlank(key)) {
            return null;
        }

        return new StringBuilder(CACHE_KEY_AREA_KEY).append(key).toString();
    }

    public static String getAreaListCacheKey(String key) {
        if (StringUtils.isBlank(key)) {
            return null;
        }

        return new StringBuilder(CACHE_KEY_AREA_List_KEY).append(key).toString();
    }

    public static String getInterfaceCacheKey(String key) {
        if (StringUtils.isBlank(key)) {
            return null;
        }

        return new StringBuilder(CACHE_KEY_Interface_KEY).append(key).toString();
    }

    public static String getMessageQueueCacheKey(String key) {
        if (StringUtils.isBlank(key)) {
            return null;
        }

        return new StringBuilder(CACHE_KEY_MessageQueue_KEY).append(key).toString();
    }
}
