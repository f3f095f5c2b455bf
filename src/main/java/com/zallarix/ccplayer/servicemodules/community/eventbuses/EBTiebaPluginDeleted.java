/*
 * Announces on the event bus that the tieba plugin with the given id was deleted, together with
 * its state before the deletion.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import android.support.annotation.IntDef;

/**
 * 事件总线，贴吧插件删除
 */
public class EBTiebaPluginDeleted {

    private String mId;

    public String getId() {
        return mId;
    }

    public int getStateBefore() {
        return stateBefore;
    }

    private int stateBefore;

    public static EBTiebaPluginDeleted getInstance(String id, @State int beforeState) {
        EBTiebaPluginDeleted o = new EBTiebaPluginDeleted();
        o.mId = id;
        o.stateBefore = beforeState;
        return o;
    }

    public static final int SUCCEEDED = 1;
    public static final int OTHERS = 2;

    /**
     * Lint-checked set of allowed values for the before-state passed to getInstance.
     */
    @IntDef({OTHERS, SUCCEEDED})
    public @interface State{}
}
