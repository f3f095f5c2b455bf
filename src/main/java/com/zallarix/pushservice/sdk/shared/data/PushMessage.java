package com.zallarix.pushservice.sdk.shared.data;

import org.msgpack.annotation.Ignore;
import org.msgpack.annotation.Message;
import org.msgpack.annotation.Optional;

import java.io.Serializable;

/**
 * One message from the push server, packed in this field order. Type 1 carries a payload for the
 * app named by packageName, encrypted with AES-CBC under the device's key (or the group's key when
 * isGroup) and the iv given; type 2 is a command to the service (action 3: sync the device's data).
 * A decrypted payload of style 1 is a {@link CommonContentMessage} to show as a notification; any
 * other style is the app's own data.
 */
@Message
public class PushMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public int type;
    public int action;
    public boolean isGroup;
    public long targetId;
    @Optional
    public String packageName;
    @Optional
    public String iv;
    @Optional
    public byte[] payload;
    public int style;
    @Optional
    public long messageId;

    /** The notification in the payload of a style-1 message, set once it is decrypted. */
    @Ignore
    public CommonContentMessage commonContentMessage;

    /** The payload as UTF-8 text, "" if there is none. */
    public String getPayloadText() {
        return payload == null ? "" : new String(payload, java.nio.charset.StandardCharsets.UTF_8);
    }
}
