/*
 * Supplies Fresco's prefetch switch, returning a boxed true on every get, so prefetching is never
 * disabled.
 */
package com.zallarix.ccplayer.servicemodules.rn;

import com.facebook.common.internal.Supplier;

final class AlwaysPrefetchSupplier implements Supplier {
    @Override
    public Object get() {
        return isPrefetchEnabled();
    }

    public Boolean isPrefetchEnabled() {
        return true;
    }
}
