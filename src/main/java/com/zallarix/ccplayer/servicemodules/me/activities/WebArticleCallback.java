/*
 * Handles an article-click request from the page's JS bridge by opening the given URL in a new
 * WebActivity.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.util.JsBridge;
import com.zallarix.util.LogUtil;

import org.json.JSONObject;

class WebArticleCallback implements JsBridge.RequestHandler {
      final WebActivity activity;

      WebArticleCallback(WebActivity activity) {
         this.activity = activity;
      }

      @Override
      public void request(Object data, JsBridge.ResponseCallback callback) {
         // Raw bridge data is logged only when debug logging is on.
         if(LogUtil.isDebug()) {
            LogUtil.logDebug("ClickArticleUrl", "data=" + data);
         }

         // Non-JSON payloads are ignored, and the response callback is never invoked. optString
         // returns an empty string when the url key is missing.
         if(data instanceof JSONObject) {
            String url = ((JSONObject)data).optString("url");
            // The same URL fills both string parameters of start.
            WebActivity.start(this.activity.getContext(), url, url);
         }

      }
   }
