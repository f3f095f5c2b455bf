package com.zallarix.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallarix.lib.showlargeimage.ImageViewerHost;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;

/**
 * The page bridge of the app's web screens: a web client whose page and screen call each other's
 * handlers by name, with an answer that goes back to the caller.
 * <p>
 * The page sends a JSON message through the script object {@value #JS_OBJECT}: its send(message)
 * takes {"handlerName", "data", "callbackId"} for a request (no handlerName: the default handler)
 * or {"responseId", "responseData"} for the answer to one of the screen's requests. The screen's
 * messages, of the same form, go to the page's window.{@value #JS_OBJECT}._receive(message).
 */
public class BridgeWebViewClient extends WebViewClient implements ImageViewerHost {

    /** Handles a request that a page sent under the handler's registered name. */
    public interface BridgeHandler {
        void request(Object data, CallBackFunction callback);
    }

    /** Takes the answer to a request. */
    public interface CallBackFunction {
        void callback(Object data);
    }

    static final String JS_OBJECT = "YouxinBridge";

    private final WebView webView;
    private final BridgeHandler defaultHandler;
    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    private final Map<String, CallBackFunction> answers = new HashMap<String, CallBackFunction>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastCallbackId;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebViewClient(WebView webView, BridgeHandler defaultHandler) {
        this.webView = webView;
        this.defaultHandler = defaultHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new PageChannel(), JS_OBJECT);
    }

    public WebView getWebView() {
        return webView;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /**
     * Calls the page's handler with the data; the page's answer goes to answer (may be null).
     */
    public void callHandler(String handlerName, Object data, CallBackFunction answer) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) {
                message.put("data", data);
            }
            if (answer != null) {
                String callbackId = "native_" + (++lastCallbackId);
                answers.put(callbackId, answer);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            LogUtil.logThrowable(JS_OBJECT, e);
            return;
        }
        sendToPage(message);
    }

    /**
     * Forgets the answers still awaited from the page (a new page will not send them).
     */
    public void reset() {
        answers.clear();
    }

    @Override
    public void onComplete() {
        reset();
    }

    @Override
    public void onError(String handlerName) {
        callHandler(handlerName, null, null);
    }

    @Override
    public void onErrorWithCode(String handlerName, BridgeHandler handler) {
        registerHandler(handlerName, handler);
    }

    @Override
    public void onResult(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    @Override
    public void onResultWithExtra(String handlerName, Object data, CallBackFunction answer) {
        callHandler(handlerName, data, answer);
    }

    private void sendToPage(JSONObject message) {
        final String script = "window." + JS_OBJECT + " && window." + JS_OBJECT + "._receive("
                + JSONObject.quote(message.toString()) + ");";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * A message of the page, on the main thread.
     */
    void receive(String text) {
        JSONObject message;
        try {
            message = new JSONObject(text);
        } catch (JSONException e) {
            LogUtil.logThrowable(JS_OBJECT, e);
            return;
        }
        String responseId = message.optString("responseId");
        if (!TextUtils.isEmpty(responseId)) {
            CallBackFunction answer = answers.remove(responseId);
            if (answer != null) {
                answer.callback(message.opt("responseData"));
            }
            return;
        }
        String handlerName = message.optString("handlerName");
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? defaultHandler : handlers.get(handlerName);
        if (handler == null) {
            if (LogUtil.isLoggable()) {
                LogUtil.logInfo(JS_OBJECT, "no handler " + handlerName);
            }
            return;
        }
        Object data = message.opt("data");
        if (data instanceof String) {
            // A page may send its data as JSON text.
            try {
                Object value = new JSONTokener((String) data).nextValue();
                if (value instanceof JSONObject) {
                    data = value;
                }
            } catch (JSONException e) {
                // plain text data
            }
        }
        final String callbackId = message.optString("callbackId");
        handler.request(data, TextUtils.isEmpty(callbackId) ? null : new CallBackFunction() {
            @Override
            public void callback(Object responseData) {
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData == null ? JSONObject.NULL : responseData);
                } catch (JSONException e) {
                    LogUtil.logThrowable(JS_OBJECT, e);
                    return;
                }
                sendToPage(response);
            }
        });
    }

    /** The script object of the page; its calls come on a binder thread. */
    private class PageChannel {
        @JavascriptInterface
        public void send(final String message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    receive(message);
                }
            });
        }
    }
}
