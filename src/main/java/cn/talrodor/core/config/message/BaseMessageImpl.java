/*
 * Sends a message by resolving the message queue subsystem URL through BaseConfig, appending the
 * creation path, and posting the map with BaseRemote. A reply equal to MQ_SUCCESS, ignoring case,
 * returns true. Every other outcome, including a missing subsystem URL, throws
 * HttpRemoteException, so the method never returns false.
 */
package cn.talrodor.core.config.message;

import cn.talrodor.core.config.BaseConfig;
import cn.talrodor.core.config.ConfigConstants;
import cn.talrodor.core.remote.BaseRemote;
import cn.talrodor.core.util.HttpMethod;
import cn.talrodor.core.util.HttpRemoteException;
import cn.talrodor.core.util.JsonUtil;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("baseMessage")
public class BaseMessageImpl implements BaseMessage {

    private static Logger logger = Logger.getLogger(BaseMessageImpl.class);

    @Autowired
    private BaseConfig baseConfig;

    @Autowired
    private BaseRemote baseRemote;

    public static final String MQ_MESSAGE_CREATER_URL = "/mq/creater.html";

    public boolean sendMsg(Map map) throws HttpRemoteException {
        String systemUrl = baseConfig.getSubSystemUrl(ConfigConstants.Sub_System_Key_MessageQueue);
        if (systemUrl == null) {
            throw new HttpRemoteException(new StringBuilder("未找到子系统地址：").append(ConfigConstants.Sub_System_Key_MessageQueue).toString());
        }
        String url = new StringBuilder(systemUrl).append(MQ_MESSAGE_CREATER_URL).toString();
        // The parameters are turned into JSON only for this log line; the map itself is what gets
        // posted.
        logger.info(new StringBuilder("开始发送消息：").append(url).append(" 参数：").append(JsonUtil.map2Json(map)).toString());
        String result = baseRemote.executeByHttp(url, map, HttpMethod.POST);
        // A null reply fails this comparison and reaches the exception with null in its message.
        if (StringUtils.equalsIgnoreCase(result, ConfigConstants.MessageQueue_Result_Success)) {
            return true;
        }
        throw new HttpRemoteException(new StringBuilder("消息创建失败：").append(result).toString());
    }
}
