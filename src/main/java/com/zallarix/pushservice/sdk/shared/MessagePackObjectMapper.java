package com.zallarix.pushservice.sdk.shared;

import org.msgpack.MessagePack;

import java.io.IOException;

/**
 * MessagePack to objects: the push server sends its messages packed, each class annotated with
 * {@link org.msgpack.annotation.Message} in field order.
 */
public class MessagePackObjectMapper {

    private static final MessagePack MESSAGE_PACK;

    static {
        // The reflection templates that MessagePack uses on Android, on the JVM host too: its
        // generated templates can't be loaded from the host's class loaders.
        if (System.getProperty("msgpack.dynamic-codegen.enabled") == null) {
            System.setProperty("msgpack.dynamic-codegen.enabled", "false");
        }
        MESSAGE_PACK = new MessagePack();
    }

    /** The object packed in the bytes, null if they don't hold one of that class. */
    public static <T> T parse(byte[] bytes, Class<T> clazz) {
        if (bytes == null) {
            return null;
        }
        try {
            return MESSAGE_PACK.read(bytes, clazz);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static byte[] pack(Object object) throws IOException {
        return MESSAGE_PACK.write(object);
    }
}
