/*
 * Carries the context, the mix flag and the handler chain that ZallarixPushClient reads. Only the
 * Builder sets the fields, and the getters are package-private. The Builder collects handlers in
 * the order its add methods are called, and build appends a CustomPush unless one is already
 * present, so that handler comes last.
 */
package com.zallarix.pushservice.sdk.object;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushParam {

    private Context mContext = null;
    private HandlerChain mChain = null;
    private boolean mFlagMixPush = false;

    Context getContext() {
        return mContext;
    }

    HandlerChain getChain() {
        return mChain;
    }

    boolean getFlagMixPush() {
        return mFlagMixPush;
    }

    public static class Builder {
        private PushParam mParam = null;
        /**
         * Records whether any handler passed to addPush is a CustomPush, which decides whether
         * build appends one.
         */
        private boolean mHasCustom = false;
        private List<IPushOpt> mHandlers = new ArrayList<>();

        public Builder(Context context) {
            mParam = new PushParam();
            mParam.mContext = context;
        }

        public Builder addHuaweiPush(boolean check) {
            IPushOpt push = new HuaweiPush(check);
            return addPush(push);
        }

        public Builder addXiaomiPush(String appId, String appKey) {
            IPushOpt push = new XiaomiPush(appId, appKey);
            return addPush(push);
        }

        public Builder addMeizuPush(String appId, String appKey) {
            IPushOpt push = new MeizuPush(appId, appKey);
            return addPush(push);
        }

        public Builder addOppoPush(String appKey, String appSecret) {
            // Unlike the other handlers, OppoPush gets the builder's context now, because its
            // isSupported check needs a context.
            IPushOpt push = new OppoPush(mParam.getContext(), appKey, appSecret);
            return addPush(push);
        }

        private Builder addPush(IPushOpt push) {
            mHasCustom = mHasCustom || push instanceof CustomPush;
            mHandlers.add(push);
            return this;
        }

        public Builder setEnablePushMix(boolean enablePushMix) {
            mParam.mFlagMixPush = enablePushMix;
            return this;
        }

        /**
         * Example: addXiaomiPush and then addOppoPush give the chain order Xiaomi, Oppo,
         * CustomPush, and each is tried in turn until one supports the device.
         */
        public PushParam build() {
            if (!mHasCustom) {
                mHandlers.add(new CustomPush());
            }
            mParam.mChain = new HandlerChain(mHandlers);
            return mParam;
        }
    }
}
