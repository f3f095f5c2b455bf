package com.zallarix.pushservice.sdk.shared.data;

import org.msgpack.annotation.Message;
import org.msgpack.annotation.Optional;

import java.io.Serializable;
import java.util.Map;

/**
 * A push message shown as a notification: its title, its text and the app's own fields.
 */
@Message
public class CommonContentMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    @Optional
    public String title;
    @Optional
    public String content;
    @Optional
    public Map<String, String> extras;
}
