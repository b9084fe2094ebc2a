/*
 * Resolves areas, dictionary entries and lists, interface URLs, message URLs and subsystem URLs.
 * Each lookup first reads BaseCache under a key built by CacheKeyUtil. Only on a miss does it send
 * the key as a one-entry parameter map through BaseRemote to an endpoint: the main system URL from
 * config.properties plus a fixed path. Values fetched remotely are returned but are not written to
 * the cache here. A blank key returns null before any cache or remote call, except for the area
 * list, which falls back to the root parent.
 */
package cn.talrodor.core.config;

import cn.talrodor.core.cache.BaseCache;
import cn.talrodor.core.remote.BaseRemote;
import cn.talrodor.core.util.HttpRemoteException;
import cn.talrodor.core.util.PropertyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("baseConfig")
@SuppressWarnings("rawtypes")
public class BaseConfigImpl implements BaseConfig {

    @Autowired
    private BaseRemote baseRemote;

    @Autowired
    private BaseCache baseCache;

    /**
     * Read from config.properties on every call, and every *_url method below prefixes its path
     * with this value, so changing the property redirects all remote lookups.
     */
    public String getMainSystem_url() {
        return PropertyUtil.get("config.properties", "main_system_url");
    }

    public Map getAreaById(String areaid) throws HttpRemoteException {
        if (StringUtils.isBlank(areaid)) {
            return null;
        }
        Object object = baseCache.get(CacheKeyUtil.getAreaCacheKey(areaid));
        if (object == null) {
            Map map = new HashMap();
            // The area endpoint takes the id under the parameter name areaid, unlike the key
            // parameter used by the dictionary, interface and system lookups.
            map.put("areaid", areaid);
            object = baseRemote.queryForMap(getAreaNameById_url(), map);
        }
        return object == null ? null : (Map)object;
    }

    public List<Map> getAreaListByParentID(String parentid) throws HttpRemoteException {
        // A blank parent means the top level: for example an empty string becomes "0", so the
        // cache key is arealist_0 and fatherid=0 is sent on a miss.
        if (StringUtils.isBlank(parentid)) {
            parentid = "0";
        }
        Object object = baseCache.get(CacheKeyUtil.getAreaListCacheKey(parentid));
        if (object == null) {
            Map map = new HashMap();
            map.put("fatherid", parentid);
            object = baseRemote.queryForList(getAreaList_url(), map);
        }
        return object == null ? null : (List<Map>)object;
    }

    public List<Map> getDataDictionaryByCategoryKey(String categoryKey) throws HttpRemoteException {
        if (StringUtils.isBlank(categoryKey)) {
            return null;
        }
        Object object = baseCache.get(CacheKeyUtil.getDataDictionaryCacheKey(categoryKey));
        // A dictionary entry cached under the same key is not a list, so it counts as a miss.
        if (!(object instanceof List)) {
            Map map = new HashMap();
            map.put("key", categoryKey);
            object = baseRemote.queryForList(getDataDictionaryList_url(), map);
        }
        return object == null ? null : (List<Map>)object;
    }

    public Map getDataDictionaryByKey(String dicKey) throws HttpRemoteException {
        if (StringUtils.isBlank(dicKey)) {
            return null;
        }
        // A dictionary entry uses the same "dic_" prefix as a category list, so one key string
        // maps to one cache entry for both; a cached list is not an entry and counts as a miss.
        Object object = baseCache.get(CacheKeyUtil.getDataDictionaryCacheKey(dicKey));
        if (!(object instanceof Map)) {
            Map map = new HashMap();
            map.put("key", dicKey);
            object = baseRemote.queryForMap(getDataDictionary_url(), map);
        }
        return object == null ? null : (Map)object;
    }

    public String getInterfaceUrlByKey(String interfaceKey) throws HttpRemoteException {
        if (StringUtils.isBlank(interfaceKey)) {
            return null;
        }
        Object object = baseCache.get(CacheKeyUtil.getInterfaceCacheKey(interfaceKey));
        if (object == null) {
            Map map = new HashMap();
            map.put("key", interfaceKey);
            // The reply is taken as a plain string, and a cached value of any type is converted
            // with toString.
            object = baseRemote.queryForString(getInterfaceUrl_url(), map);
        }
        return object == null ? null : object.toString();
    }

    public String getInterfaceUrlByMessageKey(String messageKey) throws HttpRemoteException {
        if (StringUtils.isBlank(messageKey)) {
            return null;
        }
        Object object = baseCache.get(CacheKeyUtil.getMessageQueueCacheKey(messageKey));
        if (object == null) {
            Map map = new HashMap();
            map.put("key", messageKey);
            // On a miss the remote reply is itself the URL and is returned directly, with no
            // further resolution.
            if((object = baseRemote.queryForString(getMessageUrl_url(), map)) == null){
                return null;
            }
            return object.toString();
        }
        // A cached value is treated as an interface key rather than a URL, so this path resolves
        // in two steps: msg_<key> gives an interface key, and getInterfaceUrlByKey turns it into
        // the URL through its own cache and remote lookup.
        return getInterfaceUrlByKey(object.toString());
    }

    public String getSubSystemUrl(String systemKey) throws HttpRemoteException {
        if (StringUtils.isBlank(systemKey)) {
            return null;
        }
        Object object = baseCache.get(CacheKeyUtil.getSubSystemCacheKey(systemKey));
        if (object == null) {
            Map map = new HashMap();
            map.put("key", systemKey);
            // BaseMessageImpl relies on this lookup to find the message queue subsystem.
            object = baseRemote.queryForString(getSystemUrl_url(), map);
        }
        return object == null ? null : object.toString();
    }

    public String getAreaList_url() {
        // The path is joined without a separator check, so a main_system_url ending in a slash
        // yields a doubled slash, and the same holds for every path below.
        return getMainSystem_url() + "/interface/datadictionary/getAreaList.html";
    }

    public String getAreaNameById_url() {
        return getMainSystem_url() + "/interface/datadictionary/getAreaNameById.html";
    }

    public String getInterfaceUrl_url() {
        return getMainSystem_url() + "/interface/datadictionary/getInterfaceUrl.html";
    }

    public String getMessageUrl_url() {
        return getMainSystem_url() + "/interface/datadictionary/getMessageUrl.html";
    }

    public String getSystemUrl_url() {
        return getMainSystem_url() + "/interface/datadictionary/getSystemUrl.html";
    }

    public String getDataDictionaryList_url() {
        return getMainSystem_url() + "/interface/datadictionary/getDataDictionaryList.html";
    }

    public String getDataDictionary_url() {
        return getMainSystem_url() + "/interface/datadictionary/getDataDictionary.html";
    }
}
