package com.zallarix.ccplayer.servicemodules.redenvelopes.models;

/**
 * The requests behind the red envelope dialogs. tag: the owner the request can be cancelled by.
 */
public interface RedEnvelopesDialogModel {

    /**
     * Outcome of one request: the server's message with its data, or the message, code and
     * exception of the failure.
     */
    interface ResultCallback<T> {

        void onSuccess(String msg, T data);

        void onFail(String msg, int code, Exception e);
    }

    /** Puts coin coins in num envelopes on post targetId, plus a reward; key makes a resend idempotent. */
    void sendRedEnvelopes(Object tag, int targetId, int reward, int coin, int num, String key,
                          ResultCallback<RedEnvelopes> callback);

    /** Opens (grabs) an envelope of post targetId. */
    void openRedEnvelopes(Object tag, int targetId, ResultCallback<RobRedEnvelopes> callback);

    /** Rewards floor floorId with an envelope of its post. */
    void dispatchRedEnvelopes(Object tag, int floorId, ResultCallback<DispatchRedEnvelopes> callback);
}
