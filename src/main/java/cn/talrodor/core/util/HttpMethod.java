/*
 * Chooses whether executeByHttp sends parameters in the query or form body.
 */
package cn.talrodor.core.util;

public enum HttpMethod {
    GET, POST
}
