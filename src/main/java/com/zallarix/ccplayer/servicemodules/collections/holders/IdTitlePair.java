/*
 * Holds an int id and a title, both set once in the constructor and read through getters.
 */
package com.zallarix.ccplayer.servicemodules.collections.holders;

public class IdTitlePair {
  private int id;
  private String title;

  public IdTitlePair(int id, String title) {
    this.id = id;
    this.title = title;
  }

  public int getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }
}
