package cn.talrodor.core.config;

import cn.talrodor.core.util.HttpRemoteException;

import java.util.List;
import java.util.Map;

/**
 * Results are raw maps and lists whose fields are whatever the remote reply holds.
 */
@SuppressWarnings("rawtypes")
public interface  BaseConfig {

    /**
     * 获取主页地址
     * @return
     */
    public String getMainSystem_url() ;

    /**
     * 获取地区列表
     * @param parentid
     * @return
     */
    public List<Map> getAreaListByParentID(String parentid) throws HttpRemoteException;

    /**
     * 根据ID 获取地区名称
     * @param areaid
     * @return
     */
    public Map getAreaById(String areaid) throws HttpRemoteException;

    /**
     * 获取数据字典列表
     * @param categoryKey
     * @return
     */
    public List<Map> getDataDictionaryByCategoryKey(String categoryKey) throws HttpRemoteException;

    /**
     * 获取数据字典
     * @param dicKey
     * @return
     */
    public Map getDataDictionaryByKey(String dicKey) throws HttpRemoteException;

    /**
     * 获取接口地址
     * @param interfaceKey
     * @return
     */
    public String getInterfaceUrlByKey(String interfaceKey) throws HttpRemoteException;


    /**
     * 获取消息地址
     * @param messageKey
     * @return
     */
    public String getInterfaceUrlByMessageKey(String messageKey) throws HttpRemoteException;

    /**
     * 获取目标系统地址
     * @param systemKey
     * @return
     */
    public String getSubSystemUrl(String systemKey) throws HttpRemoteException;

    /**
     * Each *_url getter gives a full endpoint address built on the main system address. The
     * lookups above send their requests to these endpoints.
     */
    public String getAreaList_url() ;

    public String getAreaNameById_url();

    public String getInterfaceUrl_url();

    public String getMessageUrl_url() ;

    public String getSystemUrl_url();

    public String getDataDictionaryList_url();

    public String getDataDictionary_url();
}
