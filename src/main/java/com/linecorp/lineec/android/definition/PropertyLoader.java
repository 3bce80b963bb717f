/*
 * Reads a classpath resource into a Properties object, defaulting to the app config file name. A
 * missing resource gives a null stream, so load throws, the error is printed and an empty
 * Properties comes back.
 */
package com.linecorp.lineec.android.definition;

import java.io.InputStream;
import java.util.Properties;

public class PropertyLoader {

    public final static String DEFAULT_CONFIG_FILE_NAME = "app-config.properties";

    private PropertyLoader() {

    }

    public static Properties load() {
        return load(DEFAULT_CONFIG_FILE_NAME);
    }

    public static Properties load(String fileName) {
        final Properties properties = new Properties();

        // Try-with-resources closes the stream and skips closing when it is null.
        try (InputStream in = PropertyLoader.class.getClassLoader().getResourceAsStream(fileName)) {
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return properties;
    }
}
