/*
 * Routes Paho's log calls to the Android log under one tag. A single static switch, set through
 * setMQttLoggable, enables or silences every instance. severe, warning, info and config go through
 * log, which writes at warn or info level. fine, finer and finest go through trace, which writes
 * at debug level. Both build their text with formatMessage, which looks the message up in the
 * catalog given to initialise and fills in the inserts.
 */
package com.zallarix.pushservice.sdk.misc;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.logging.Logger;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The Paho client's logger in the push service (set by class name through Paho's LoggerFactory):
 * writes to the system log when MQTT logging is switched on, else drops everything.
 */
public class MqttLogger implements Logger {

    private static final String TAG = "ZallarixMqtt";
    /**
     * The switch is static and volatile, so one call reaches every logger Paho has created, on any
     * thread.
     */
    private static volatile boolean sLoggable = false;

    private ResourceBundle messageCatalog;
    /**
     * Until initialise or setResourceName runs, each line starts with an empty context and a
     * space.
     */
    private String resourceName = "";

    public static void setMQttLoggable(boolean loggable) {
        sLoggable = loggable;
    }

    @Override
    public void initialise(ResourceBundle messageCatalog, String loggerID, String resourceName) {
        this.messageCatalog = messageCatalog;
        this.resourceName = resourceName;
    }

    @Override
    public void setResourceName(String logContext) {
        resourceName = logContext;
    }

    @Override
    public boolean isLoggable(int level) {
        // The level is ignored, so Paho gets the same answer for every level: all or nothing.
        return sLoggable;
    }

    @Override
    public void severe(String sourceClass, String sourceMethod, String msg) {
        log(SEVERE, sourceClass, sourceMethod, msg, null, null);
    }

    @Override
    public void severe(String sourceClass, String sourceMethod, String msg, Object[] inserts) {
        log(SEVERE, sourceClass, sourceMethod, msg, inserts, null);
    }

    @Override
    public void severe(String sourceClass, String sourceMethod, String msg, Object[] inserts, Throwable thrown) {
        log(SEVERE, sourceClass, sourceMethod, msg, inserts, thrown);
    }

    @Override
    public void warning(String sourceClass, String sourceMethod, String msg) {
        log(WARNING, sourceClass, sourceMethod, msg, null, null);
    }

    @Override
    public void warning(String sourceClass, String sourceMethod, String msg, Object[] inserts) {
        log(WARNING, sourceClass, sourceMethod, msg, inserts, null);
    }

    @Override
    public void warning(String sourceClass, String sourceMethod, String msg, Object[] inserts, Throwable thrown) {
        log(WARNING, sourceClass, sourceMethod, msg, inserts, thrown);
    }

    @Override
    public void info(String sourceClass, String sourceMethod, String msg) {
        log(INFO, sourceClass, sourceMethod, msg, null, null);
    }

    @Override
    public void info(String sourceClass, String sourceMethod, String msg, Object[] inserts) {
        log(INFO, sourceClass, sourceMethod, msg, inserts, null);
    }

    @Override
    public void info(String sourceClass, String sourceMethod, String msg, Object[] inserts, Throwable thrown) {
        log(INFO, sourceClass, sourceMethod, msg, inserts, thrown);
    }

    @Override
    public void config(String sourceClass, String sourceMethod, String msg) {
        log(CONFIG, sourceClass, sourceMethod, msg, null, null);
    }

    @Override
    public void config(String sourceClass, String sourceMethod, String msg, Object[] inserts) {
        log(CONFIG, sourceClass, sourceMethod, msg, inserts, null);
    }

    @Override
    public void config(String sourceClass, String sourceMethod, String msg, Object[] inserts, Throwable thrown) {
        log(CONFIG, sourceClass, sourceMethod, msg, inserts, thrown);
    }

    @Override
    public void fine(String sourceClass, String sourceMethod, String msg) {
        trace(FINE, sourceClass, sourceMethod, msg, null, null);
    }

    @Override
    public void fine(String sourceClass, String sourceMethod, String msg, Object[] inserts) {
        trace(FINE, sourceClass, sourceMethod, msg, inserts, null);
    }

    @Override
    public void fine(String sourceClass, String sourceMethod, String msg, Object[] inserts, Throwable ex) {
        trace(FINE, sourceClass, sourceMethod, msg, inserts, ex);
    }

    @Override
    public void finer(String sourceClass, String sourceMethod, String msg) {
        trace(FINER, sourceClass, sourceMethod, msg, null, null);
    }

    @Override
    public void finer(String sourceClass, String sourceMethod, String msg, Object[] inserts) {
        trace(FINER, sourceClass, sourceMethod, msg, inserts, null);
    }

    @Override
    public void finer(String sourceClass, String sourceMethod, String msg, Object[] inserts, Throwable ex) {
        trace(FINER, sourceClass, sourceMethod, msg, inserts, ex);
    }

    @Override
    public void finest(String sourceClass, String sourceMethod, String msg) {
        trace(FINEST, sourceClass, sourceMethod, msg, null, null);
    }

    @Override
    public void finest(String sourceClass, String sourceMethod, String msg, Object[] inserts) {
        trace(FINEST, sourceClass, sourceMethod, msg, inserts, null);
    }

    @Override
    public void finest(String sourceClass, String sourceMethod, String msg, Object[] inserts, Throwable ex) {
        trace(FINEST, sourceClass, sourceMethod, msg, inserts, ex);
    }

    @Override
    public void log(int level, String sourceClass, String sourceMethod, String msg, Object[] inserts, Throwable thrown) {
        // Paho may call log without asking isLoggable first, so the switch is checked again here.
        if (!sLoggable) {
            return;
        }
        // Each line reads "<resource> <class>.<method>: <text>", with the text filled in by
        // formatMessage.
        String text = resourceName + " " + sourceClass + "." + sourceMethod + ": " + formatMessage(msg, inserts);
        // Paho numbers its levels from SEVERE upward, so SEVERE and WARNING go to warn, and INFO
        // and CONFIG go to info.
        if (level <= WARNING) {
            Log.w(TAG, text, thrown);
        } else {
            Log.i(TAG, text, thrown);
        }
    }

    @Override
    public void trace(int level, String sourceClass, String sourceMethod, String msg, Object[] inserts, Throwable ex) {
        if (sLoggable) {
            Log.d(TAG, resourceName + " " + sourceClass + "." + sourceMethod + ": " + formatMessage(msg, inserts), ex);
        }
    }

    /** The catalog's text for the key (the key itself if it has none), with the inserts put in. */
    @Override
    public String formatMessage(String msg, Object[] inserts) {
        String pattern = msg;
        // containsKey avoids the MissingResourceException that getString throws for an unknown
        // key; a message that is not a key is used as its own pattern.
        if (messageCatalog != null && msg != null && messageCatalog.containsKey(msg)) {
            pattern = messageCatalog.getString(msg);
        }
        // Without inserts, the pattern is returned as is, braces and all.
        if (inserts == null || pattern == null) {
            return pattern;
        }
        try {
            // For example, the pattern "client {0} connected" with the insert "abc" gives "client
            // abc connected".
            return MessageFormat.format(pattern, inserts);
        } catch (IllegalArgumentException e) {
            return pattern;
        }
    }

    @Override
    public void dumpTrace() {
    }
}
