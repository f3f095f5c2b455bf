/*
 * Multi-type list adapter for CommonChildrenModel rows: one delegate is registered per row kind,
 * such as headers, user and channel lists, family members, records and empty states. Every
 * delegate receives the tag key R.id.view_tag, which handleOnClick reads back to decide where a
 * click leads. Family member rows also share a FamilyMemberPresenter built over the adapter's
 * data, which applies member actions to that list and reports changes through the callback.
 */
package com.zallarix.ccplayer.servicemodules.unification;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.family.activities.ChannelDetailActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.unification.adapters.BonusPoolDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.BottomTextButtonDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.CategoryDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.ChannelGridDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.ChannelListDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.CommonItemDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.CommunityListDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.ContributionGridDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.ContributionPartFamilyDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.ContributionUserDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.EmptyDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.EmptyListDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.FamilyBonusHeadDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.FamilyDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.FamilyListDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.FamilyMemberDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.FamilyMoreListDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.FamilyRedRecordDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.GatherListDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.GatherMemberDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.MedalGridDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.MoneyRecordDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.MoreDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.UserDelegate;
import com.zallarix.ccplayer.servicemodules.unification.adapters.UserListDelegate;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 通用列表的adapter类
 */

public class UnificationAdapter extends com.adapters.listview.common.MultiItemTypeAdapter<CommonChildrenModel> {

    //控制家族成员相关布局的呈现，可有一些其他的控制行为
    private FamilyMemberPresenter presenter;
    //缓存link
    private LinkModel link;
    //普通列表的数量
    private int maxCount;
    //列表布局
    private int layoutType;

    /**
     * 通用列表的adapter类
     *
     * @param context    context
     * @param callback   列表回调
     * @param list       数据列表
     * @param layoutType 列表布局
     * @param link       链接信息
     * @param maxCount   普通列表的数量
     */
    public UnificationAdapter(Context context, UnificationCallback<CommonChildrenModel> callback, List<CommonChildrenModel> list, int layoutType, LinkModel link, int maxCount) {
        // super runs first so that getData() returns the adapter's data when the presenter is
        // created.
        super(context, list);
        this.layoutType = layoutType;
        // The presenter reads memberType, managerType and fid from this link, and is handed only
        // to FamilyMemberDelegate below.
        presenter = new FamilyMemberPresenter(callback, getData(), link);
        this.link = link;
        this.maxCount = maxCount;
        // Registration comes last because the delegates are built from layoutType, presenter and
        // maxCount, which would still be 0 or null before these assignments.
        registerItemDelegates(context);
    }

    /**
     * Each delegate gets this adapter and the tag key; layoutType goes only to CategoryDelegate,
     * maxCount only to GatherListDelegate and presenter only to FamilyMemberDelegate.
     */
    protected void registerItemDelegates(Context context) {
        addItemViewDelegate(new CategoryDelegate(context, R.id.view_tag, this,layoutType));//身份验证、分割线
        addItemViewDelegate(new UserListDelegate(context, R.id.view_tag, this));//头像列表
        addItemViewDelegate(new ChannelListDelegate(context, R.id.view_tag, this));//频道列表
        addItemViewDelegate(new FamilyDelegate(context, R.id.view_tag, this));

        addItemViewDelegate(new FamilyMoreListDelegate(context, R.id.view_tag, this));

        addItemViewDelegate(new ChannelGridDelegate(context, R.id.view_tag, this));
        addItemViewDelegate(new GatherMemberDelegate(context, R.id.view_tag, this));
        addItemViewDelegate(new MoreDelegate(context, R.id.view_tag, this));
        addItemViewDelegate(new GatherMemberDelegate(context, R.id.view_tag, this));
        addItemViewDelegate(new GatherListDelegate(context, R.id.view_tag, this, maxCount));
        addItemViewDelegate(new FamilyMemberDelegate(context, R.id.view_tag, this, presenter));
        addItemViewDelegate(new MedalGridDelegate(context, R.id.view_tag, this));
        addItemViewDelegate(new CommunityListDelegate(context, R.id.view_tag, this));
        addItemViewDelegate(new BonusPoolDelegate(context, R.id.view_tag, this));
        addItemViewDelegate(new MoneyRecordDelegate(context, R.id.view_tag, this));
        addItemViewDelegate(new BottomTextButtonDelegate(context, R.id.view_tag, this));
        addItemViewDelegate(new FamilyBonusHeadDelegate(context, R.id.view_tag, this));
        addItemViewDelegate(new FamilyRedRecordDelegate(context, R.id.view_tag, this));
        addItemViewDelegate(new ContributionPartFamilyDelegate(context, R.id.view_tag, this));
        addItemViewDelegate(new ContributionUserDelegate(context, R.id.view_tag, this));
        addItemViewDelegate(new ContributionGridDelegate(context, R.id.view_tag, this));
        addItemViewDelegate(new EmptyDelegate(context, R.id.view_tag, this));
        addItemViewDelegate(new CommonItemDelegate(context, R.id.view_tag, this));
        addItemViewDelegate(new EmptyListDelegate(context, R.id.view_tag, this));
        //直接家族列表item
        addItemViewDelegate(new FamilyListDelegate(context, R.id.view_tag, this));
        //普通用户列表
        addItemViewDelegate(new UserDelegate(context, R.id.view_tag, this));

    }

    /**
     * After the base handling, the clicked view's tag picks the target: a String opens as a web
     * page, a Game opens channel detail, and a LinkModel follows its own link; a null tag or any
     * other type does nothing.
     */
    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        Object tag = v.getTag(R.id.view_tag);
        if (tag != null) {
            if (tag instanceof String) {
                WebActivity.start(this.context, (String) tag);
            } else if (tag instanceof Game) {
                ChannelDetailActivity.start(getContext(), (Game) tag);
            } else if (tag instanceof LinkModel) {
                ((LinkModel) tag).linkTo(getContext());
            }
        }
    }


}
