/*
 * Pairs an int id with a title. Instances are built by create, and the fields have no setters.
 */
package com.zallarix.ccplayer.servicemodules.collections.holders;

public class IdTitleBox {
  private int id;
  private String title;

  public static IdTitleBox create(int id, String title) {
    IdTitleBox box = new IdTitleBox();
    box.id = id;
    box.title = title;
    return box;
  }

  public int getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }
}
