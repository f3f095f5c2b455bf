/*
 * Receives Fresco image request callbacks and, only when debug logging is on, logs the start and
 * success of each request with its id and request details; every other callback is left empty.
 */
package com.zallarix.ccplayer.servicemodules.rn;

import com.zallarix.util.LogUtil;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;

/* package */
class FrescoRequestLogger implements RequestListener {

    /**
     * isPrefetch is ignored, so prefetches are logged the same way as normal loads.
     */
    @Override
    public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        // The debug check comes first so the request string is only built when it will be logged.
        if (LogUtil.isDebug())
            LogUtil.logDebug("fresco", "onRequestStart url = " + requestId + " image info = " + request.toString());
    }

    @Override
    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
        if (LogUtil.isDebug())
            LogUtil.logDebug("fresco", "onRequestSuccess url = " + requestId + " image info = " + request.toString());
    }

    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {

    }

    @Override
    public void onRequestCancellation(String requestId) {

    }

    @Override
    public void onProducerStart(String requestId, String producerName) {

    }

    @Override
    public void onProducerEvent(String requestId, String producerName, String eventName) {

    }

    @Override
    public void onProducerFinishWithSuccess(String requestId, String producerName, Map<String, String> extraMap) {

    }

    @Override
    public void onProducerFinishWithFailure(String requestId, String producerName, Throwable t, Map<String, String> extraMap) {

    }

    @Override
    public void onProducerFinishWithCancellation(String requestId, String producerName, Map<String, String> extraMap) {

    }

    @Override
    public void onUltimateProducerReached(String requestId, String producerName, boolean successful) {

    }

    /**
     * Returning false tells the pipeline this listener needs no producer extra maps, so producers
     * may skip building them.
     */
    @Override
    public boolean requiresExtraMap(String requestId) {
        return false;
    }
}
