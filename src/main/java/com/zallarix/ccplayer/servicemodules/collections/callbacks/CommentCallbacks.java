/*
 * Nested listener for comment work that starts, fails or finishes.
 */
package com.zallarix.ccplayer.servicemodules.collections.callbacks;

public interface CommentCallbacks {
  public static interface Listener {
    void onStart2();

    void onError(String emsg, int flag, Exception e);

    void onLoaded(boolean success);
  }
}
