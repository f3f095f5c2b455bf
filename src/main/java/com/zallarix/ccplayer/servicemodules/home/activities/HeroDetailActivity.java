package com.zallarix.ccplayer.servicemodules.home.activities;

import com.zallarix.ccplayer.servicemodules.community.activities.GameStrategyDetailActivity2;

/**
 * A hero's detail page: the strategy detail page with its presenter. A link the page opens
 * (GameStrategyDetailPresenter) goes on top of it instead of replacing it.
 */
public class HeroDetailActivity extends GameStrategyDetailActivity2 {

    @Override
    public String getAnalyticsTitle() {
        return "英雄详情";
    }
}
