/*
 * Handles a tap on a gift row's copy button by passing the code of the gift captured at bind time
 * to the holder's clipboard copy.
 */
package com.zallarix.ccplayer.servicemodules.me.adapters;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.me.models.GameGift;

class CopyCodeClickListener implements View.OnClickListener {
    final GiftAdapter.GiftItemHolder holder;
    final GameGift gift;

    CopyCodeClickListener(GiftAdapter.GiftItemHolder holder, GameGift gift) {
        this.holder = holder;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        holder.copyToClipboard(gift.getGiftCode());
    }
}
