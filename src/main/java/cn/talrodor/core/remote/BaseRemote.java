package cn.talrodor.core.remote;

import cn.talrodor.core.util.HttpMethod;
import cn.talrodor.core.util.HttpRemoteException;

import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public interface BaseRemote {

    /**
     * Sends the map's entries as parameters and returns the reply body; a status other than 200
     * throws.
     */
    public String executeByHttp(String url, Map map, HttpMethod method) throws HttpRemoteException;

    /**
     * The GET queries below give null for a blank reply.
     */
    public String queryForString(String url, Map map) throws HttpRemoteException;

    public Map queryForMap(String url, Map map) throws HttpRemoteException;

    public List<Map> queryForList(String url, Map map) throws HttpRemoteException;
}
