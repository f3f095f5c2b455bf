/*
 * Immutable holder for one ReactEventModel, created only through the static wrap factory.
 */
package com.zallarix.ccplayer.servicemodules.rn.wrappers;

import com.zallarix.ccplayer.servicemodules.rn.eventmodels.ReactEventModel;

public class ReactEventHolder {
    private ReactEventModel reactEventModel;

    public ReactEventModel getReactEventModel() {
        return reactEventModel;
    }

    /**
     * The only way to set the field; a null model is stored as is and returned later as null.
     */
    public static ReactEventHolder wrap(ReactEventModel reactEventModel) {
        ReactEventHolder holder = new ReactEventHolder();
        holder.reactEventModel = reactEventModel;
        return holder;
    }
}
