/*
 * Starts a Spring context over the whole cn.talrodor.core package, sends the first argument either
 * to message sending or to a BaseConfig method found by reflection, prints the outcome, and closes
 * the context on every path.
 */
package cn.talrodor.core;

import cn.talrodor.core.config.BaseConfig;
import cn.talrodor.core.config.message.BaseMessage;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * A calling application: runs one job named on the command line, such as
 * "getAreaListByParentID 0", "getMainSystem_url" or "sendMsg title=hi", and prints its result.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("cn.talrodor.core");
        try {
            // args[0] must exist; with no arguments the ArrayIndexOutOfBoundsException is caught
            // below and its message printed.
            if ("sendMsg".equals(args[0])) {
                Map<String, String> map = new LinkedHashMap<String, String>();
                for (String field : Arrays.copyOfRange(args, 1, args.length)) {
                    // Each argument splits at its first "=": "title=a=b" gives key "title" and
                    // value "a=b", while an argument with no "=" becomes a key with an empty
                    // value.
                    map.put(StringUtils.substringBefore(field, "="), StringUtils.substringAfter(field, "="));
                }
                System.out.println(context.getBean(BaseMessage.class).sendMsg(map));
            } else {
                Object[] params = Arrays.copyOfRange(args, 1, args.length);
                Class<?>[] types = new Class<?>[params.length];
                // Every parameter is typed String, so only a BaseConfig method with that many
                // String parameters is found; e.g. "getAreaListByParentID 0" looks up
                // getAreaListByParentID(String), and anything else throws NoSuchMethodException.
                Arrays.fill(types, String.class);
                System.out.println(BaseConfig.class.getMethod(args[0], types).invoke(context.getBean(BaseConfig.class), params));
            }
        } catch (InvocationTargetException e) {
            // Reflection wraps whatever the invoked method throws, so the cause's message is the
            // real error text.
            System.out.println(e.getCause().getMessage());
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            // Closing the context runs the destroy methods of the scanned beans, shutting down
            // their memcached and HTTP clients.
            context.close();
        }
    }
}
