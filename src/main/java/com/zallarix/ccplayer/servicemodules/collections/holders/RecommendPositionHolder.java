/*
 * Pairs a Recommend with an int position, both fixed at construction and read back through
 * getters; the code sets no range on the position.
 */
package com.zallarix.ccplayer.servicemodules.collections.holders;

import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;

public class RecommendPositionHolder {
  private Recommend recommend;
  private int position;

  public RecommendPositionHolder(Recommend recommend, int position) {
    this.recommend = recommend;
    this.position = position;
  }

  public Recommend getRecommend() {
    return recommend;
  }

  public int getPosition() {
    return position;
  }
}
