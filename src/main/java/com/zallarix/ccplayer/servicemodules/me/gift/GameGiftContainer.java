/*
 * Wraps a single GameGift in a holder object whose gift field is public and mutable.
 */
package com.zallarix.ccplayer.servicemodules.me.gift;

import com.zallarix.ccplayer.servicemodules.me.models.GameGift;

public class GameGiftContainer {
   public static class GameGiftHolder {
      public GameGift gift;

      public GameGiftHolder(GameGift gift) {
         this.gift = gift;
      }
   }
}
