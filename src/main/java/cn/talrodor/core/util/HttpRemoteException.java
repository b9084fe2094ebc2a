package cn.talrodor.core.util;

/**
 * A remote call that failed: no connection, a status other than 200, a reply that cannot be read,
 * or a message the message queue refused.
 */
public class HttpRemoteException extends Exception {

    private static final long serialVersionUID = 1L;

    public HttpRemoteException(String message) {
        super(message);
    }
}
