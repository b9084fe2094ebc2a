/*
 * Sends requests to remote HTTP services over one client shared by every call and closed when
 * Spring destroys the bean. executeByHttp turns a map into name/value pairs, sends them as a UTF-8
 * form body for POST or as query parameters otherwise, and reads the reply as UTF-8 text. A failed
 * connection, a bad URL or a status other than 200 all become HttpRemoteException with the URL in
 * its message. The query methods always use GET and build on each other: queryForString turns a
 * blank reply into null, and queryForJson parses what is left with JsonUtil.
 */
package cn.talrodor.core.remote;

import cn.talrodor.core.util.HttpMethod;
import cn.talrodor.core.util.HttpRemoteException;
import cn.talrodor.core.util.JsonUtil;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;
import org.apache.commons.lang.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.stereotype.Service;

@Service("baseRemote")
@SuppressWarnings("rawtypes")
public class BaseRemoteImpl implements BaseRemote, DisposableBean {

    /**
     * One client serves every call on this bean; its connections are released only in destroy.
     */
    private final CloseableHttpClient httpClient = HttpClients.createDefault();

    public String executeByHttp(String url, Map map, HttpMethod method) throws HttpRemoteException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (map != null) {
            // A null map sends no parameters; keys and values go through String.valueOf, so a null
            // value is sent as the text "null".
            for (Object entry : map.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                params.add(new BasicNameValuePair(String.valueOf(e.getKey()), String.valueOf(e.getValue())));
            }
        }
        try {
            HttpUriRequest request;
            // Any other method, including null, is sent as GET.
            if (method == HttpMethod.POST) {
                HttpPost post = new HttpPost(url);
                post.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
                request = post;
            } else {
                // URIBuilder adds the encoded parameters to any query the URL already has; a
                // malformed URL raises URISyntaxException, caught below.
                request = new HttpGet(new URIBuilder(url).addParameters(params).build());
            }
            // try-with-resources closes the response, freeing its connection, even when the status
            // check throws.
            try (CloseableHttpResponse response = httpClient.execute(request)) {
                int status = response.getStatusLine().getStatusCode();
                // Only exactly 200 is success; 201 or 404, for example, throws with the status in
                // the message.
                if (status != 200) {
                    throw new HttpRemoteException(new StringBuilder("远程调用失败：").append(url).append(" 状态：").append(status).toString());
                }
                // A reply with no entity gives null, not an empty string.
                return response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            }
        } catch (IOException | URISyntaxException e) {
            // Only the cause's message is kept in the new exception.
            throw new HttpRemoteException(new StringBuilder("远程调用失败：").append(url).append(" ").append(e.getMessage()).toString());
        }
    }

    public String queryForString(String url, Map map) throws HttpRemoteException {
        String result = executeByHttp(url, map, HttpMethod.GET);
        // Blank covers null, empty and whitespace-only text, so a reply of "  " gives null.
        return StringUtils.isBlank(result) ? null : result;
    }

    public Map queryForMap(String url, Map map) throws HttpRemoteException {
        // The anonymous TypeReference subclass keeps the generic target type available to Jackson
        // at run time.
        return queryForJson(url, map, new TypeReference<Map>() {});
    }

    public List<Map> queryForList(String url, Map map) throws HttpRemoteException {
        return queryForJson(url, map, new TypeReference<List<Map>>() {});
    }

    private <T> T queryForJson(String url, Map map, TypeReference<T> type) throws HttpRemoteException {
        String result = queryForString(url, map);
        if (result == null) {
            return null;
        }
        try {
            return JsonUtil.json2Object(result, type);
        } catch (IOException e) {
            // The message carries the whole reply text, so a large bad reply makes a large
            // message.
            throw new HttpRemoteException(new StringBuilder("返回结果不是JSON：").append(url).append(" ").append(result).toString());
        }
    }

    /**
     * Spring calls this on context shutdown; calls made afterwards cannot use the closed client.
     */
    public void destroy() throws IOException {
        httpClient.close();
    }
}
