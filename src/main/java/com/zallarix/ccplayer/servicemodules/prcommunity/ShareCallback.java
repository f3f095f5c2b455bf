/*
 * Gives ShareHelper the message to share for one comic. The image, link and title come from the
 * comic, the body is left empty, and the given action is passed through together with type 1 and
 * the comic's id.
 */
package com.zallarix.ccplayer.servicemodules.prcommunity;

import com.zallarix.ccplayer.servicemodules.comic.models.Comic;
import com.zallarix.ccplayer.servicemodules.shares.ShareHelper;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;

class ShareCallback implements ShareHelper.ShareListener
{

    final PrComicAdapter adapter;
    final Comic comic;


    ShareCallback( PrComicAdapter prcomicadapter, Comic comic1 )
    {
        adapter = prcomicadapter;
        comic = comic1;

    }

    public ShareMsg getShareMsg( int action )
    {
        ShareMsg shareMsg = new ShareMsg();
        shareMsg.icon = comic.getShareImageUrl();
        shareMsg.url = comic.getShareUrl();
        shareMsg.title = comic.getContent();
        shareMsg.content = "";
        shareMsg.action = action;
        shareMsg.type = 1;
        shareMsg.typeId = comic.getId();
        // Registers seven analytics event keys for the share targets.
        shareMsg.initAnalyticsEventKeyMap("dm_fx_wxt","dm_fx_wx", "dm_fx_qq", "dm_fx_wb", "dm_fx_dt", "dm_fx_hy", "dm_fx_url");
        return shareMsg;
    }


}
