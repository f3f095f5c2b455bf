package com.zallarix.ccplayer.servicemodules.redenvelopes.views;

import com.zallarix.widget.RegionNumberEditText;

/**
 * When the coins entered in the send form change (in range or not), the envelope count is
 * checked against them again.
 */
class CoinValidListener implements RegionNumberEditText.OnValidListener {

    final SendREView view;

    CoinValidListener(SendREView view) {
        this.view = view;
    }

    @Override
    public void onValid() {
        view.checkRedEnvelopesNum();
    }

    @Override
    public void onInvalid() {
        view.checkRedEnvelopesNum();
    }
}
