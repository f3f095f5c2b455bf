/*
 * Maps an integer view type to a new recommend view for the given context. Types 1 through 11 each
 * select one view class. Any other value, such as 0, a negative number or 12, falls back to a text
 * view, the same class as type 3.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.content.Context;

public  class RecommendViewFactory {

    /**
     * Each call constructs a new view and nothing is cached. Because the default branch assigns a
     * view too, the result is never null.
     */
    public  static  BaseRecommendView create(Context context, int viewType) {
        BaseRecommendView recommendView;
        switch (viewType) {
            case 1:
                recommendView = new TitleRecommendView(context);
                break;
            case 2:
                recommendView = new HeaderRecommendView(context);
                break;
            case 3:
                recommendView = new TextRecommendView(context);
                break;
            case 4:
                recommendView = new ImagesRecommendView(context);
                break;
            case 5:
                recommendView = new VoteRecommendView(context);
                break;
            case 6:
                recommendView = new FooterRecommendView(context);
                break;
            case 7:
                recommendView = new GatherRecommendView(context);
                break;
            case 8:
                recommendView = new UsersRecommendView(context);
                break;
            case 9:
                recommendView = new BannerRecommendView(context);
                break;
            case 10:
                recommendView = new DividerRecommendView(context);
                break;
            case 11:
                recommendView = new GatherDetailRecommendView(context);
                break;
            default:
                recommendView = new TextRecommendView(context);
                break;
        }
        return recommendView;
    }
}
