/*
 * Comic list adapter for the community section, built on BaseComicAdapter with prMode switched on.
 * Each row gets a collect button whose click goes through handleOnClick to toggleCollect;
 * CollectCallback then flips the comic's state and calls refreshCollect, which posts a
 * CollectChangedEvent and redraws the icon. Favour toggling goes through votePost and
 * FavorCallback, which pass the new flag and count back to updateFavor. Sharing opens ShareHelper
 * with a ShareCallback that builds the message.
 */
package com.zallarix.ccplayer.servicemodules.prcommunity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.comic.adapter.BaseComicAdapter;
import com.zallarix.ccplayer.servicemodules.comic.customviews.TagsView;
import com.zallarix.ccplayer.servicemodules.comic.models.Comic;
import com.zallarix.ccplayer.servicemodules.shares.ShareHelper;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.util.ViewLayoutUtils;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PrComicAdapter extends BaseComicAdapter {

    public PrComicAdapter( Context context, List<Comic> data, int topResourceId )
    {
        super( context, data, topResourceId );
        prMode = true;
    }
    @Override
    protected void bindTags( Comic item, TagsView tagView )
    {
        // Comics without tags hide the tag view entirely instead of showing an empty one.
        if ( item.hasTags() )
        {
            tagView.setVisibility( View.VISIBLE );
            tagView.bindTags( item.getTags(), 3, 3 );
        }
        else
        {
            tagView.setVisibility( View.GONE );
        }
    }

    @Override
    protected void share( Comic comic )
    {
        ShareHelper.ShareListener listener = new ShareCallback(this, comic);
        // The context must be a BaseActivity, because ShareHelper is built from it.
        new ShareHelper( ( BaseActivity ) getContext(), 0,  ShareHelper.DEFAULT_PLATFORMS, listener ).show();
    }

    @Override
    protected void convertItem( ViewHolder helper, Comic item, int position )
    {
        super.convertItem( helper, item, position );
        View collectView = helper.getView( R.id.collect_view );
        ImageView collectView1 = ( ImageView ) helper.getView(R.id.collectTextView );
        // Shows the filled icon when collectAt is positive and the plain one otherwise;
        // setCollectIcon uses the same rule after a toggle.
        collectView1.setImageResource( item.getCollectAt() > 0 ? R.drawable.pr_collect_: R.drawable.pr_collect );
        collectView.setOnClickListener( this );
        // Stores the comic on the view under the view's own id, so handleOnClick can tell which
        // row was clicked even when views are reused.
        collectView.setTag( R.id.collect_view, item );
    }

    @Override
    protected void bindPrTags( Comic item, ViewHolder baseHolder )
    {
        PrTagsView tagView = ( PrTagsView ) baseHolder.getView(R.id.tagView );
        tagView.setData( item.getTags() );
    }

    @Override
    protected int getItemLayoutId()
    {
        return 9;
    }

    @Override
    public void toggleFavor( View view, Comic comic )
    {
        if ( comic != null )
        {
            // A null comic is ignored. The requested state is 1 minus the current flag, so 0
            // becomes 1 and 1 becomes 0.
            ApiRequests.votePost( getContext(), comic.getId(), 1 - comic.getIsMyFavor(),  new FavorCallback(this, comic, view));
        }
    }

    @Override
    protected void resetFavorNum( Comic comic, TextView tv )
    {

    }

    @Override
    protected void bindFavorNum( Comic comic, TextView tv )
    {
        tv.setText( comic.getFavorNumText() );
        // Only a flag of exactly 0 shows the plain icon; any other value shows the favoured one.
        Drawable drawable_hp = ContextCompat.getDrawable(getContext(), comic.getIsMyFavor() == 0 ? R.drawable.icon_comic_favor :  R.drawable.icon_comic_favor_ );
        ViewLayoutUtils.setDrawable( tv, drawable_hp, favorIconSize, favorIconSize, ScreenUtils.dp2px( 5f ) );
    }

    @Override
    protected void handleOnClick( View v )
    {
        // The base handler runs for every click before the collect case is checked.
        super.handleOnClick( v );
        switch ( v.getId() )
        {
            case R.id.collect_view:
                toggleCollect( v, (Comic)v.getTag( R.id.collect_view ) );
                break;

            default:
                break;
        }
    }

    public void toggleCollect( View v, Comic comic )
    {
        // Sends 0 to uncollect when collectAt is positive and 1 otherwise; the local state changes
        // only after CollectCallback reports success.
        ApiRequests.collectComic( getContext(), comic.getId(), comic.getCollectAt() > 0 ? 0 : 1, new CollectCallback(this, comic, v) );
    }

    protected void refreshCollect( View collectView, Comic comic )
    {
        // The event is posted before the icon is redrawn. collectView is the clicked container, so
        // the icon is looked up among its children.
        EventBus.getDefault().post( new CollectChangedEvent( comic ) );
        ImageView collectIcon = ( ImageView ) collectView.findViewById(R.id.collectTextView );
        setCollectIcon( comic, collectIcon );
    }

    protected void setCollectIcon( Comic comic, ImageView collectView )
    {
        collectView.setImageResource( comic.getCollectAt() > 0 ? R.drawable.pr_collect_: R.drawable.pr_collect );
    }
}
