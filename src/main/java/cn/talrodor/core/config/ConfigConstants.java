/*
 * Holds the fixed subsystem keys passed to BaseConfig.getSubSystemUrl, their display labels, and
 * the result codes that the message queue replies with.
 */
package cn.talrodor.core.config;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigConstants {

    //------------------------------子系统 start-----------------------------------------------

    public static final String Sub_System_Key_ServiceCenter = "System_Service_Center";

    public static final String Sub_System_Key_Knowledge = "System_Knowledge";

    public static final String Sub_System_Key_CMDB = "System_CMDB";

    public static final String Sub_System_Key_UserCenter = "System_UserCenter";

    public static final String Sub_System_Key_MessageQueue = "System_MessageQueue";

    /**
     * LinkedHashMap keeps the five labels in the order they are put below, so iteration lists the
     * subsystems in that order; the map is public and mutable.
     */
    public static final Map<String,String> Sub_System_Map = new LinkedHashMap<String,String>();

    static {
        Sub_System_Map.put(Sub_System_Key_ServiceCenter,"服务台");
        Sub_System_Map.put(Sub_System_Key_Knowledge,"知识库");
        Sub_System_Map.put(Sub_System_Key_CMDB,"配置库");
        Sub_System_Map.put(Sub_System_Key_UserCenter,"用户中心");
        Sub_System_Map.put(Sub_System_Key_MessageQueue,"消息总线");
    }

    /**
     * Returns null for any key not registered in the static block.
     */
    public static String getSub_System_Label(String key) {
        return Sub_System_Map.get(key);
    }

    //------------------------------子系统 end-----------------------------------------------



    //------------------------------消息处理结果标识 start-----------------------------------------------
    public static final String MessageQueue_Result_Success = "MQ_SUCCESS";

    /**
     * BaseMessageImpl checks only for the success code, so any other reply, this one included, is
     * reported as a failure.
     */
    public static final String MessageQueue_Result_Failure = "MQ_FAILURE";
    //------------------------------消息处理结果标识 end-----------------------------------------------

}
