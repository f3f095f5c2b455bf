package com.zallarix.pushservice.sdk.shared;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loggers of the hot patch code, from slf4j.
 */
public class LogProxy {

    public static Logger getLogger(Class<?> clazz) {
        return LoggerFactory.getLogger(clazz);
    }
}
