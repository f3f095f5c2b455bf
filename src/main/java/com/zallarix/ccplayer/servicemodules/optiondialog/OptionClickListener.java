/*
 * Single click handler shared by every row of a BottomOptionDialog. It dismisses the dialog first,
 * then reports the row's tag id and Option to the owner.
 */
package com.zallarix.ccplayer.servicemodules.optiondialog;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.Option;
import com.cyrovel.youxin.R;

class OptionClickListener implements View.OnClickListener {
    final BottomOptionDialog owner;

    OptionClickListener(BottomOptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
        // Every row must carry an Integer tag, either set by a fill method or set to -1 for
        // cancel.
        int id = (Integer) view.getTag();
        Option option = (Option) view.getTag(R.id.option_tag);
        // -1 is the cancel row
        if (id != -1) {
            owner.onOptionSelected(id);
            if (owner.listener != null) {
                owner.listener.onOptionClick(id, option);
            }
        }
    }
}
