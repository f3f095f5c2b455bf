/*
 * Click handler for the three option rows of the sort dialog. It forwards each choice to
 * SortPostAction.applySort with the host and event captured when the dialog was built.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.cyrovel.youxin.R;

class SortOptionClickListener implements View.OnClickListener {
    final SortPostAction outer;
    final ActionHost host;
    final EventModel eventModel;

    SortOptionClickListener(SortPostAction outer, ActionHost host, EventModel eventModel) {
        this.outer = outer;
        this.host = host;
        this.eventModel = eventModel;
    }

    @Override
    public void onClick(View v) {
        // Each row passes its label and an order type: by floor gives 0, inverted by floor gives 2
        // and by favor gives 3; other view ids do nothing.
        switch (v.getId()) {

            case R.id.order_by_floor_rl:
                outer.applySort(host, eventModel, SortPostAction.orderByFloor, 0);
                break;

            case R.id.inverted_order_by_floor_rl:
                outer.applySort(host, eventModel, SortPostAction.invertedOrderByFloor, 2);
                break;

            case R.id.order_by_favor_rl:
                outer.applySort(host, eventModel, SortPostAction.orderByFavor, 3);
                break;

            default:

                break;
        }
    }
}
