/*
 * Wraps one Recommend, which is set only in the constructor and returned by getRecommend.
 */
package com.zallarix.ccplayer.servicemodules.collections.holders;

import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;

public class RecommendHolder {
  private Recommend recommend;

  public RecommendHolder(Recommend recommend) {
    this.recommend = recommend;
  }

  public Recommend getRecommend() {
    return recommend;
  }
}
