/*
 * Click handler for the title bar's right text button. It follows the right link, the same target
 * as the right image button, and does nothing when the link is null.
 */
package com.zallarix.ccplayer.servicemodules.unification.models;

import android.view.View;

import com.zallarix.widget.TitleBar;

class RightTextLinkListener implements View.OnClickListener {
    final TitleBarModel titleBarModel;
    final TitleBar titleBar;

    RightTextLinkListener(TitleBarModel model, TitleBar bar) {
        this.titleBarModel = model;
        this.titleBar = bar;
    }

    @Override
    public void onClick(View v) {
        LinkModel link = this.titleBarModel.getRightLink();
        if(link != null) {
            link.linkTo(this.titleBar.getContext());
        }

    }
}
