/*
 * Contract for posting a message to the message queue subsystem.
 */
package cn.talrodor.core.config.message;

import cn.talrodor.core.util.HttpRemoteException;

import java.util.Map;

public interface BaseMessage {

    public boolean sendMsg(Map map) throws HttpRemoteException;
}
