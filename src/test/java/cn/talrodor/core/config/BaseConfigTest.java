package cn.talrodor.core.config;

import static org.junit.Assert.*;

import cn.talrodor.core.config.message.BaseMessage;
import cn.talrodor.core.remote.BaseRemote;
import cn.talrodor.core.util.HttpRemoteException;
import cn.talrodor.core.util.PropertyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.MemcachedClient;
import org.junit.AfterClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Runs against memcached and the stand-in that stubs/start starts.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BaseConfigTest {

    // Static so every test object JUnit creates uses the same context and its clients.
    private static final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("cn.talrodor.core");

    // JUnit builds a new test object per test method, and each takes the same bean here.
    private final BaseConfig baseConfig = context.getBean(BaseConfig.class);

    @AfterClass
    public static void close() {
        context.close();
    }

    @Test
    public void areas() throws Exception {
        List<Map> areas = baseConfig.getAreaListByParentID("0");
        assertEquals(2, areas.size());
        assertEquals("北京市", areas.get(0).get("areaname"));
        // A blank parent ID must yield the same list as "0".
        assertEquals(areas, baseConfig.getAreaListByParentID(" "));
        assertEquals("东城区", baseConfig.getAreaById("110101").get("areaname"));
    }

    @Test
    public void dictionary() throws Exception {
        assertEquals(2, baseConfig.getDataDictionaryByCategoryKey("priority").size());
        assertEquals("女", baseConfig.getDataDictionaryByKey("sex_female").get("name"));
    }

    @Test
    public void addresses() throws Exception {
        assertEquals("http://127.0.0.1:8090/usercenter/sync.html", baseConfig.getInterfaceUrlByKey("user_sync"));
        assertEquals("http://127.0.0.1:8093", baseConfig.getSubSystemUrl(ConfigConstants.Sub_System_Key_CMDB));
        assertEquals("http://127.0.0.1:8090/usercenter/created.html", baseConfig.getInterfaceUrlByMessageKey("user_created"));
        // An unknown subsystem key and an empty area ID both give null rather than throwing.
        assertNull(baseConfig.getSubSystemUrl("System_Unknown"));
        assertNull(baseConfig.getAreaById(""));
    }

    @Test
    public void cacheFirst() throws Exception {
        // A separate client writes straight to memcached, since BaseCacheImpl only reads.
        MemcachedClient client = new MemcachedClient(AddrUtil.getAddresses(PropertyUtil.get("config.properties", "memcached_servers")));
        try {
            HashMap area = new HashMap(Collections.singletonMap("areaname", "缓存区"));
            // set(...).get() waits until the write is done, so the lookup below sees it; 60 is the
            // expiry in seconds.
            client.set(CacheKeyUtil.getAreaCacheKey("cached"), 60, area).get();
            // The message key holds the interface key user_sync, so its URL must come back through
            // that interface entry.
            client.set(CacheKeyUtil.getMessageQueueCacheKey("cached"), 60, "user_sync").get();
            assertEquals(area, baseConfig.getAreaById("cached"));
            assertEquals("http://127.0.0.1:8090/usercenter/sync.html", baseConfig.getInterfaceUrlByMessageKey("cached"));
            // An entry key and a category key share the "dic_" prefix: a value of the other kind is skipped.
            client.set(CacheKeyUtil.getDataDictionaryCacheKey("sex_female"), 60, new ArrayList()).get();
            // Each dictionary key now holds the wrong kind of value: a list for an entry and a map
            // for a category.
            client.set(CacheKeyUtil.getDataDictionaryCacheKey("priority"), 60, area).get();
            // The answers match the dictionary test, so neither wrong cached value was returned.
            assertEquals("女", baseConfig.getDataDictionaryByKey("sex_female").get("name"));
            assertEquals(2, baseConfig.getDataDictionaryByCategoryKey("priority").size());
        } finally {
            // Deletes run even when an assertion fails, so other tests and later runs do not read
            // these entries within their 60 seconds.
            client.delete(CacheKeyUtil.getDataDictionaryCacheKey("sex_female"));
            client.delete(CacheKeyUtil.getDataDictionaryCacheKey("priority"));
            client.delete(CacheKeyUtil.getAreaCacheKey("cached"));
            client.delete(CacheKeyUtil.getMessageQueueCacheKey("cached"));
            client.shutdown();
        }
    }

    @Test
    public void messages() throws Exception {
        BaseMessage baseMessage = context.getBean(BaseMessage.class);
        // A message with a title must be accepted, and an empty map refused with the queue's
        // failure code in the message.
        assertTrue(baseMessage.sendMsg(Collections.singletonMap("title", "hi")));
        try {
            baseMessage.sendMsg(new HashMap());
            fail();
        } catch (HttpRemoteException e) {
            assertEquals("消息创建失败：MQ_FAILURE", e.getMessage());
        }
    }

    @Test
    public void remoteErrors() {
        BaseRemote baseRemote = context.getBean(BaseRemote.class);
        try {
            // A path the server does not serve must fail with its 404 status in the message.
            baseRemote.queryForString(baseConfig.getMainSystem_url() + "/missing.html", null);
            fail();
        } catch (HttpRemoteException e) {
            assertTrue(e.getMessage().contains("404"));
        }
        try {
            baseRemote.queryForMap(baseConfig.getSystemUrl_url(), Collections.singletonMap("key", "System_CMDB"));
            fail();
        } catch (HttpRemoteException e) {
            assertTrue(e.getMessage().contains("http://127.0.0.1:8093"));
        }
    }

    @Test
    public void keysAndLabels() {
        // Each cache key is a fixed prefix plus the ID, e.g. "a" gives "area_a" for areas.
        assertEquals("dic_sex", CacheKeyUtil.getDataDictionaryCacheKey("sex"));
        assertEquals("subsys_a", CacheKeyUtil.getSubSystemCacheKey("a"));
        assertEquals("area_a", CacheKeyUtil.getAreaCacheKey("a"));
        assertEquals("arealist_a", CacheKeyUtil.getAreaListCacheKey("a"));
        assertEquals("interface_a", CacheKeyUtil.getInterfaceCacheKey("a"));
        assertEquals("msg_a", CacheKeyUtil.getMessageQueueCacheKey("a"));
        // A blank ID gives no key at all.
        assertNull(CacheKeyUtil.getAreaCacheKey(" "));
        // Labels are looked up by subsystem key; an unknown key gives null.
        assertEquals("消息总线", ConfigConstants.getSub_System_Label(ConfigConstants.Sub_System_Key_MessageQueue));
        assertNull(ConfigConstants.getSub_System_Label("System_Unknown"));
    }
}
