package cn.talrodor.core.util;

import java.io.IOException;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

public class PropertyUtil {

    /**
     * Reads the properties file from the classpath on every call, so a changed file is seen at once.
     */
    public static String get(String file, String key) {
        try {
            return PropertiesLoaderUtils.loadProperties(new ClassPathResource(file)).getProperty(key);
        } catch (IOException e) {
            throw new IllegalStateException("读取配置文件失败：" + file, e);
        }
    }
}
