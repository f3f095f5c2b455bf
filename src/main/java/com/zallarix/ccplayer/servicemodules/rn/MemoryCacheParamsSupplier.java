/*
 * Gives Fresco memory caches their limits from one byte budget, building new params on each get.
 */
package com.zallarix.ccplayer.servicemodules.rn;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

final class MemoryCacheParamsSupplier implements Supplier {
    final int maxCacheSize;

    MemoryCacheParamsSupplier(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    @Override
    public Object get() {
        return createParams();
    }

    public MemoryCacheParams createParams() {
        // Arguments in order: total bytes, 100 entries, 0 eviction-queue bytes, 100 queue entries,
        // then a max entry size equal to the total.
        return new MemoryCacheParams(maxCacheSize, 100, 0, 100, maxCacheSize);
    }
}
