/*
 * Loads /system/build.prop into a Properties object once, at construction, and answers lookups
 * from that copy.
 */
package com.zallarix.pushservice.sdk.global;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The system's build properties, from /system/build.prop.
 */
public class BuildProperties {

    private final Properties properties = new Properties();

    private BuildProperties() throws IOException {
        InputStream in = new FileInputStream(new File("/system/build.prop"));
        try {
            properties.load(in);
        } finally {
            // Closing in finally releases the file even when load throws; the IOException still
            // leaves the constructor.
            in.close();
        }
    }

    /** Reads the properties; IOException if the file can't be read. */
    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    public String getProperty(String name, String defaultValue) {
        // Gives defaultValue when the file has no such key.
        return properties.getProperty(name, defaultValue);
    }
}
