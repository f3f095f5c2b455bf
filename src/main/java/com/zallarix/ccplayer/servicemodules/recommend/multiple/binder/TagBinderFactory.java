/*
 * Maps an integer item type to a new TagBinder: 1 through 11 each select one binder, and every
 * other value falls back to TextRecommendBinder, the same binder as type 3. A new instance is
 * returned on each call, so setAdapter has to be called on each returned binder.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

/**
 * TagBinder工厂类
 */

@SuppressWarnings("all")
public class TagBinderFactory {

    public static TagBinder create(int type){
        switch (type){
            case 1:
                return new TitleRecommendBinder();
            case 2:
                return new HeaderRecommendBinder();
            case 3:
                return new TextRecommendBinder();
            case 4:
                return new ImagesRecommendBinder();
            case 5:
                return new VoteRecommendBinder();
            case 6:
                return new FooterRecommendBinder();
            case 7:
                return new GatherRecommendBinder();
            case 8:
                return new UsersRecommendBinder();
            case 9:
                return new BannerRecommendBinder();
            case 10:
                return new EmptyTagBinder();
            case 11:
                return new GatherDetailRecommendBinder();
            // For example, 0, 12 and -1 all yield a text binder.
            default:
                return new TextRecommendBinder();
        }
    }
}
