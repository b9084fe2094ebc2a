package cn.talrodor.core.cache;

public interface BaseCache {

    /**
     * The value the shared cache holds under key, or null.
     */
    public Object get(String key);
}
