/*
 * Base for the item binders: bind fills a view from a TagModel, and bindClick attaches listeners.
 * setAdapter stores a PostOperationHandler that the subclasses' click listeners read only when
 * tapped, so it can still be null at that point.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.PostOperationHandler;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;

/**
 * @function 项目基类
 */
@SuppressWarnings("all")
public abstract class TagBinder {

    /**
     * Null until setAdapter is called.
     */
    protected PostOperationHandler adapter;

    public void setAdapter(PostOperationHandler adapter){
        this.adapter = adapter;
    }

    public abstract void bind(RecommendItem adapter, TagModel model, int position, View view,
                              Context context, PanoramaHelper panoramaHelper);

    public void bindClick(RecommendItem adapter, TagModel model, int position, View view, Context context){
        // Subclasses that override this method with an empty body, or without calling super, get
        // no item-level click listener.
        String url = model.getExtModel().getUrl();
        view.setOnClickListener(new UrlClickListener(this, context, url));
    }

}
