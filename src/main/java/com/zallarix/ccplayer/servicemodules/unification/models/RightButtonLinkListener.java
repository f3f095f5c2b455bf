/*
 * Click handler for the title bar's right image button. On each click it reads the model's right
 * link and opens it with the title bar's context; a null link does nothing.
 */
package com.zallarix.ccplayer.servicemodules.unification.models;

import android.view.View;

import com.zallarix.widget.TitleBar;

class RightButtonLinkListener implements View.OnClickListener {
    final TitleBarModel titleBarModel;
    final TitleBar titleBar;

    RightButtonLinkListener(TitleBarModel model, TitleBar bar) {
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
