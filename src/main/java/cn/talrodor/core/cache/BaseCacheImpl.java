package cn.talrodor.core.cache;

import cn.talrodor.core.util.PropertyUtil;

import java.io.IOException;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.MemcachedClient;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.stereotype.Service;

/**
 * Reads the memcached servers that the main system fills, at memcached_servers in
 * config.properties. Nothing here writes to them.
 */
@Service("baseCache")
public class BaseCacheImpl implements BaseCache, DisposableBean {

    private final MemcachedClient memcachedClient;

    public BaseCacheImpl() throws IOException {
        memcachedClient = new MemcachedClient(AddrUtil.getAddresses(PropertyUtil.get("config.properties", "memcached_servers")));
    }

    public Object get(String key) {
        return memcachedClient.get(key);
    }

    public void destroy() {
        memcachedClient.shutdown();
    }
}
