/*
 * Bottom option dialog for actions on a community item. showActions installs a
 * CommunityActionListener bound to the item, its list and its adapter. showOptions fills the rows
 * and shows the dialog. Both calls are needed before a click does anything beyond dismissing.
 */
package com.zallarix.ccplayer.servicemodules.optiondialog;

import android.content.Context;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.community.CommunityActionHelper;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;

import java.util.List;

public class CommunityActionDialog<T extends CommunityActionHelper.ICommunityModel> extends
        BottomOptionDialog {

    public CommunityActionDialog(Context context) {
        super(context);
    }


    public void showOptions(List<OptionItem> options) {
        setOptions(options);
        show();
    }

    @Override
    protected void onOptionSelected(int id) {

    }

    /**
     * baseGame is accepted but not passed to the listener.
     */
    public void showActions(CommunityActionHelper helper, T commItem, List<T> data, BaseListAdapter adapter, BaseGame baseGame) {
        super.setOptionClickListener(new CommunityActionListener(this, helper, commItem, data, adapter));
    }


}
