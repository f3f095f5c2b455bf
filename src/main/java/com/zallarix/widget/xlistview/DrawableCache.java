/*
 * Keeps a small pool of pull-to-refresh drawables per state and holds them through soft
 * references, so the garbage collector may reclaim them under memory pressure. Callers take a
 * drawable with an obtain method and hand it back with the matching recycle method. Obtain reuses
 * the oldest pooled entry when one survives and otherwise loads a fresh drawable from resources;
 * the refreshing and walking states load as animated GIFs. Every state index goes through
 * cacheFor, so any index outside 1 to 3 maps to the default pool.
 */
package com.zallarix.widget.xlistview;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.zallarix.ccplayer.app.AppContext;
import com.cyrovel.youxin.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Drawable缓存，内存中尽可能地保持四个状态的Drawable<br/>
 * 分别是默认状态，到达刷新临界点状态，正在刷新状态，走路状态<br/>
 * 这四个状态的Drawable在不断地滚动和刷新时，会重复使用
 */
public class DrawableCache {

    /**
     * Each list is one state's pool; the initial capacity of 4 is only a sizing hint, because
     * recycle never caps a list.
     */
    private static ArrayList<SoftReference<Drawable>> defaultCache;
    private static ArrayList<SoftReference<Drawable>> readyCache;
    private static ArrayList<SoftReference<Drawable>> refreshingCache;
    private static ArrayList<SoftReference<Drawable>> walkingCache;

    static {
        defaultCache = new ArrayList<>(4);
        readyCache = new ArrayList<>(4);
        refreshingCache = new ArrayList<>(4);
        walkingCache = new ArrayList<>(4);
    }
    
    public static Drawable obtainDefault() {
        return obtainDrawable(0);
    }

    public static Drawable obtainReady() {
        return obtainDrawable(1);
    }

    public static Drawable obtainRefreshing() {
        return obtainDrawable(2);
    }

    public static Drawable obtainWalking() {
        return obtainDrawable(3);
    }

    public static void recycleDefault(Drawable drawable) {
        recycleDrawable(0, drawable);
    }

    public static void recycleReady(Drawable drawable) {
        recycleDrawable(1, drawable);
    }

    public static void recycleRefreshing(Drawable drawable) {
        recycleDrawable(2, drawable);
    }

    public static void recycleWalking(Drawable drawable) {
        recycleDrawable(3, drawable);
    }

    private static Drawable obtainDrawable(int status) {
        Drawable drawable = null;
        List<SoftReference<Drawable>> cache = cacheFor(status);
        if (cache.size() > 0) {
            // The entry is removed even when its referent was already collected, so cleared
            // references are dropped here and the null result triggers a fresh load below.
            drawable = cache.remove(0).get();
        }
        
        try {
            if (drawable == null) {
                switch (status) {
                    case 1:
                        drawable = ContextCompat.getDrawable(AppContext.getInstance(), R.drawable.refresh_ready);
                        break;
                    case 2:
                        drawable = pl.droidsonroids.gif.GifDrawable.createFromResource(AppContext.getInstance().getResources(), R.drawable.refreshing);
                        break;
                    case 3:
                        drawable = pl.droidsonroids.gif.GifDrawable.createFromResource(AppContext.getInstance().getResources(), R.drawable.walking_final);
                        break;
                    default:
                        drawable = ContextCompat.getDrawable(AppContext.getInstance(), R.drawable.refresh);
                        break;
                }
            }
        } catch (Throwable e) {
            // Any load failure is swallowed here, so obtain can return null and callers must
            // handle that.
            e.printStackTrace();
        }

        return drawable;
    }

    private static void recycleDrawable(int status, Drawable drawable) {
        List<SoftReference<Drawable>> cache = cacheFor(status);
        int i;
        // The identity comparison keeps the same instance from being pooled twice; recycling one
        // drawable three times leaves a single entry.
        for (i = 0; i < cache.size(); i ++) {
            if (cache.get(i).get() == drawable) {
                break;
            }
        }
        
        // i reaches the size only when no entry matched; a null drawable matches any cleared
        // reference, so it is added only when no cleared reference is present.
        if (i >= cache.size()) {
            cache.add(new SoftReference<>(drawable));
        }
    }

    private static List<SoftReference<Drawable>> cacheFor(int status) {
        List<SoftReference<Drawable>> cache;
        switch (status) {
            case 1:
                cache = readyCache;
                break;
            case 2:
                cache = refreshingCache;
                break;
            case 3:
                cache = walkingCache;
                break;
            default:
                cache = defaultCache;
                break;
        }
        
        return cache;
    }
}
