// Stand-in (not upstream OkGo; an app addition under OkGo's package): the registry of the running calls of
// com.lzy.okgo.dispatch.CacheCall by tag. A call registers when it starts and leaves through unregister(tag, call)
// when its network result has been delivered; OkGo.cancelTag cancels the registered calls of a tag; dropCancelled()
// drops cancelled calls.
package com.lzy.okgo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CallRegistry {

    /** What the registry needs of a running call. */
    public interface Cancelable {
        void cancel();

        boolean isCanceled();
    }

    private static final List<Object[]> RUNNING = new ArrayList<>();

    private CallRegistry() {
    }

    public static synchronized void register(Object tag, Cancelable call) {
        RUNNING.add(new Object[]{tag, call});
    }

    /** The call under this tag has delivered its network result. */
    public static synchronized void unregister(Object tag, Cancelable call) {
        for (Iterator<Object[]> it = RUNNING.iterator(); it.hasNext(); ) {
            Object[] entry = it.next();
            if (entry[1] == call) {
                it.remove();
            }
        }
    }

    /** Drops the calls that were cancelled. */
    public static synchronized void dropCancelled() {
        for (Iterator<Object[]> it = RUNNING.iterator(); it.hasNext(); ) {
            if (((Cancelable) it.next()[1]).isCanceled()) {
                it.remove();
            }
        }
    }

    static synchronized void cancel(Object tag) {
        for (Iterator<Object[]> it = RUNNING.iterator(); it.hasNext(); ) {
            Object[] entry = it.next();
            if (tag.equals(entry[0])) {
                ((Cancelable) entry[1]).cancel();
                it.remove();
            }
        }
    }

    static synchronized void cancelAll() {
        for (Object[] entry : RUNNING) {
            ((Cancelable) entry[1]).cancel();
        }
        RUNNING.clear();
    }
}
