/*
 * Converts between JSON text and Java objects through one Jackson mapper shared by both static
 * methods.
 */
package cn.talrodor.core.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class JsonUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String map2Json(Map map) {
        try {
            return MAPPER.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            // Write failures are rethrown unchecked, so callers need no catch.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Parse failures stay checked as IOException, which BaseRemoteImpl turns into
     * HttpRemoteException.
     */
    public static <T> T json2Object(String json, TypeReference<T> type) throws IOException {
        return MAPPER.readValue(json, type);
    }
}
