package com.zallarix.ccplayer.servicemodules.html5;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.community.models.PointRect;
import com.zallarix.util.LogUtil;
import com.nostra13.universalimageloader.b.StringHelper;

/**
 * This class describes as below:
 * "event://Template/video?id=572b7449501db2e3379dfd23
 * #rect=0.129,0.397,0.871,0.493#duration=50799"
 */
public class JsEventParser {

    private String path;
    private String id;
    private String[] params;
    private PointRect rect;

    public JsEventParser() {
        params = new String[2];
    }

    public static JsEventParser parse(String str) {
        JsEventParser event = null;
        // Rejects null, empty and unknown forms up front with null rather than an exception.
        if (TextUtils.isEmpty(str) || !(str.startsWith("event://") || str.startsWith("editor://") || str.contains("panorama.html") || str.startsWith("webapp://"))) {
            return event;
        }

        try {
            event = new JsEventParser();
            if (str.contains("panorama.html")) {
                event.path = "panorama.html";
            } else {
                int pathIndex = 0;
                if (str.startsWith("event://")) {
                    pathIndex = "event://".length();
                } else if (str.startsWith("editor://")) {
                    pathIndex = "editor://".length();
                } else if (str.startsWith("webapp://")) {
                    pathIndex = "webapp://".length();
                    if (pathIndex < str.length()) {
                        if (str.charAt(pathIndex) == '#') {
                            pathIndex += 1;
                        }
                        event.path = str.substring(pathIndex, str.length());
                    }
                    return event;
                }

                int paramsIndex = str.indexOf("?");
                if (paramsIndex < 0) {
                    paramsIndex = str.indexOf("#");
                }
                // The path keeps the separator, so for the class example it is Template/video?;
                // with neither '?' nor '#', paramsIndex is -1, substring throws and the catch
                // returns null.
                event.path = str.substring(pathIndex, paramsIndex + 1);
                if (event.path.endsWith("#")) {
                    event.path = event.path.substring(0, event.path.length() - 1) + "?";
                }

                str = str.substring(paramsIndex + 1);
                // For the example the rest splits into the id=... token, the rect=... token and
                // duration=50799, and the first token, key included, becomes the id.
                String[] params = str.split("&|#");
                event.setId(params[0]);
                int paramCout = params.length;
                int paramIndex = 1;

                // '&' separates plain params, '#' introduces the rect
                if (paramCout > 1) {
                    // The separators are walked in order and each one hands out the next token, so
                    // the character before a token decides its use: after '&' it goes to addParam,
                    // after '#' to setRect.
                    for (int index = 0; index < str.length() && paramIndex < paramCout; index++) {
                        char indicator = str.charAt(index);
                        if (indicator == '&') {
                            if (paramIndex < paramCout) {
                                event.addParam(params[paramIndex++]);
                            }
                        } else if (indicator == '#') {
                            if (paramIndex < paramCout) {
                                event.setRect(PointRect.getPointRect(params[paramIndex++]));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logThrowableWithNewline("JSEventResolver", e);
            event = null;
        }
        return event;
    }

    public String getPath() {
        return path;
    }

    public String getId() {
        return id;
    }

    /**
     * Falls back to 0 whenever StringHelper.isInteger rejects id, instead of throwing.
     */
    public int getIdValue() {
        return StringHelper.isInteger(id) ? Integer.valueOf(id) : 0;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the first two params in arrival order and ignores any later one.
     */
    public void addParam(String param) {
        if (params[0] == null) {
            params[0] = param;
        } else if (params[1] == null) {
            params[1] = param;
        }
    }

    public void setRect(PointRect rect) {
        this.rect = rect;
    }
}
