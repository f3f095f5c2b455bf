/*
 * Lets the user choose up to TAG_MAX_COUNT tags for a post and hands the chosen list back to the
 * calling screen as a result. mPostLabelList holds the chosen tags and is drawn by mTagAdapter at
 * the top, while mSearchPostLabelList holds either the hot tags or the current search results and
 * is drawn by mSearchTagAdapter inside the search view. Both lists come from the same request,
 * getCommunityTags: it is sent without a keyword for hot tags and with the typed keyword for
 * search. Tapping a search tag, or the create entry shown when the search is empty, adds or
 * removes a tag. Each change sets the selected flag on the matching search item and sets the
 * search adapter again so the chips redraw. The chosen tags arrive through the intent or saved
 * state, and "完成" returns them under the "data" bundle.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.CommunityTagResult;
import com.zallarix.ccplayer.servicemodules.community.models.PostLabel;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.InputMethodUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.CustomDialog;
import com.zallarix.widget.LabelSearchView;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.flowlayout.FlowLayout;
import com.zallarix.widget.flowlayout.TagAdapter;
import com.zallarix.widget.flowlayout.TagFlowLayout;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyCallback;
import com.lzy.okcallback.LzyResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AddTagActivity extends BaseTitleBarActivity {
    /**
     * Id of the sentinel entry appended last to every search result; mSearchTagAdapter draws any
     * item with this id as a "create tag" prompt instead of a plain name.
     */
    public static final int CREATE_TAG_ID = 10000;
    public static final int TAG_MAX_COUNT = 5;//最大标签数量
    /**
     * bindData prefixes this key with the account uid, so each account sees the first-time dialog
     * once.
     */
    public static final String POST_ADD_TAG_READ_POINT = "POST_ADD_TAG_READ_POINT";//第一次添加标签的已读标记
    LabelSearchView mLabelSearchView;
    /**
     * Backs mSearchTagAdapter; rebuilt by updateHotTags and search, and an item's selected flag
     * mirrors whether a tag of the same name is in mPostLabelList.
     */
    List<PostLabel> mSearchPostLabelList = new ArrayList<>();

    TagFlowLayout mTagFlowLayout;
    /**
     * 用户自己添加的标签
     */
    ArrayList<PostLabel> mPostLabelList = new ArrayList<>();

    /**
     * Replaced wholesale by the list object in the hot-tag response, not copied into.
     */
    List<String> mHotTagNameList = new ArrayList<>();
    protected BaseGame mGame;
    private String mRecommendContent;

    /**
     * Handles the create entry shown by showEmptyView, which stores the typed keyword as the
     * view's tag; the name is read back from there.
     */
    View.OnClickListener mCreateTagOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tagName = (String)v.getTag();
            PostLabel label = new PostLabel(0,tagName);
            // The limit is checked before duplicates, so with five tags already chosen even a
            // duplicate name shows the max-count toast.
            if(mPostLabelList.size() < TAG_MAX_COUNT){
                int size = mPostLabelList.size();
                for (int i = 0; i <size ; i++) {
                    if(TextUtils.equals(label.getName(),mPostLabelList.get(i).getName())){
                        ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.tag_added_tips));
                        return;
                    }
                }
                //搜索列表里是否有此标签，有则复用该标签
                boolean contains = false;
                // A search item with the same name is reused as the very object added, so its
                // selected flag stays shared; a reused item keeps its search-list index as its id
                // and skips the slot assignment below.
                for (PostLabel searchLabel : mSearchPostLabelList) {
                    if(TextUtils.equals(searchLabel.getName(),tagName)){
                        contains = true;
                        label = searchLabel;
                        break;
                    }
                }
                //搜索列表里没有此标签，设置新id
                if(!contains){
                    // Assigns the lowest free id slot in 0..4 by taking each chosen tag's id
                    // modulo 5; e.g. ids 0, 1 and 8 mark slots 0, 1 and 3, giving newId 2. Since
                    // at most four tags are present here, at least one slot is always free.
                    int[] isTagIdExists = new int[TAG_MAX_COUNT];
                    for (PostLabel postLabel : mPostLabelList) {//计算相对标签id
                        isTagIdExists[postLabel.getId() % TAG_MAX_COUNT] = 1;
                    }
                    //寻找未使用的标签id
                    int newId = 0;
                    for (int i = 0; i < TAG_MAX_COUNT; i++) {
                        if(isTagIdExists[i] == 0){
                            newId = i;
                            break;
                        }
                    }
                    label.setId(newId);
                }else{
                    label.setSelected(true);
                    // Setting the adapter again redraws the search chips so the reused item shows
                    // as selected.
                    mLabelSearchView.setTagFlowLayoutAdapter(mSearchTagAdapter);

                }

                mPostLabelList.add(label);
                // The new tag is last, so the scroll target is size minus one.
                int scrollItemPosition = mPostLabelList.size();
                mTagFlowLayout.scrollToItem(scrollItemPosition-1,true);
            }else{
                ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.tag_max_count_tips));
            }
        }
    };
    /**
     * Draws each chosen tag as a rounded chip filled with the tag's own color.
     */
    TagAdapter<PostLabel> mTagAdapter = new TagAdapter<PostLabel>(mPostLabelList) {
        @Override
        public View getView(FlowLayout parent, int position, final PostLabel t) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.post_label_item_layout, mTagFlowLayout, false);
            TextView labelTv = (TextView) view.findViewById(R.id.label_tv);
            labelTv.setText(t.getName());
            GradientDrawable tagDrawable = new GradientDrawable();
            tagDrawable.setCornerRadius(ScreenUtils.dp2px(4.0f));
            tagDrawable.setColor(Color.parseColor(t.getColor()));
            view.setBackground(tagDrawable);

            view.findViewById(R.id.del_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by object from the list and by name from the layout, then clears the
                    // selected flag on the first search item with that name so the search chips
                    // match again.
                    mPostLabelList.remove(t);
                    mTagFlowLayout.removeTagByName(t.getName());
                    for (PostLabel label : mSearchPostLabelList) {
                        if(TextUtils.equals(label.getName(),t.getName())){
                            label.setSelected(false);
                            mLabelSearchView.setTagFlowLayoutAdapter(mSearchTagAdapter);
                            break;
                        }
                    }
                }
            });
            view.setTag(t.getName());
            return view;
        }
    };

    /**
     * Chosen tags are drawn filled with their color and with white text; others get a white fill,
     * a colored outline and colored text.
     */
    TagAdapter<PostLabel> mSearchTagAdapter = new TagAdapter<PostLabel>(mSearchPostLabelList){


        @Override
        public View getView(FlowLayout parent, int position, PostLabel t) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.label_search_item_layout,parent,false);
            View labelView = itemView.findViewById(R.id.labelView);
            TextView labelTv = (TextView)itemView.findViewById(R.id.labelTv);
            if(t.getId() == CREATE_TAG_ID){
                labelTv.setText("+创建标签【"+t.getName()+"】");
            }else{
                labelTv.setText(t.getName());
            }

            // If the color string cannot be parsed, the exception is logged and color stays 0,
            // which Android reads as fully transparent, so the chip keeps its white fill but gets
            // no visible outline or text color.
            int color = 0;
            try {
                color = Color.parseColor(t.getColor());
            } catch (IllegalArgumentException e) {
                LogUtil.logThrowable("HomeActivity",e);
            }
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ScreenUtils.dp2px(4.0f));
            drawable.setStroke(ScreenUtils.dp2px(0.5f),color);
            drawable.setColor(t.isSelected() ? color : Color.WHITE);
            labelView.setBackground(drawable);
            labelTv.setTextColor(t.isSelected() ? Color.WHITE : color);
            return itemView;
        }

    };

    /**
     * The context is cast to Activity, so the caller must be one; the tags come back in its
     * onActivityResult under requestCode. Extras are packed in a bundle under "data" with the keys
     * getIntentData reads.
     */
    public static void startToMe(Context context,BaseGame game,ArrayList<PostLabel> tagList,String content,int requestCode) {
        Intent intent = new Intent(context,AddTagActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game",game);
        bundle.putSerializable("tagNameList",tagList);
        bundle.putString("content",content);
        intent.putExtra("data",bundle);
        ((Activity)context).startActivityForResult(intent,requestCode);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Bundle bundle = intent.getBundleExtra("data");
        if(bundle != null){
            mGame = (BaseGame)bundle.getSerializable("game");
            // Copies into the existing mPostLabelList instead of assigning the new list, keeping
            // the same object that mTagAdapter and the click handlers were built around.
            ArrayList<PostLabel> list = (ArrayList<PostLabel>)bundle.getSerializable("tagNameList");
            if(list != null){
                mPostLabelList.clear();
                mPostLabelList.addAll(list);
            }
            // Later sent as the content argument of the hot-tag request.
            mRecommendContent = bundle.getString("content");
        }
    }

    @Override
    protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        super.handleOnRestoreInstanceState(savedInstanceState);
        if(savedInstanceState != null){
            mGame = (BaseGame)savedInstanceState.getSerializable("game");
            ArrayList<PostLabel> list = (ArrayList<PostLabel>)savedInstanceState.getSerializable("tagNameList");
            if(list != null){
                mPostLabelList.clear();
                mPostLabelList.addAll(list);
                if(mPostLabelList.size() > 0) {
                    mTagFlowLayout.setVisibility(View.VISIBLE);
                    mTagAdapter.notifyDataChanged();
                }
            }
        }
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        outState.putSerializable("game",mGame);
        outState.putSerializable("tagNameList",mPostLabelList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_label);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        mTitleBar.setTitle("添加标签");
        mTitleBar.setRightBtnTxt("完成");
        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.tagFlowLayout);
        mTagFlowLayout.setVisibility(mPostLabelList.isEmpty() ? View.GONE : View.VISIBLE);
        mTagFlowLayout.setAdapter(mTagAdapter);
        mLabelSearchView = (LabelSearchView) findViewById(R.id.labelSearchView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        getHotTags();
        //第一次
        if( AppSettings.getInt(AppContext.getInstance().getAccountUid()+POST_ADD_TAG_READ_POINT, 0) == 0){
            showFirstAddTagDialog();
            AppSettings.putInt(AppContext.getInstance().getAccountUid()+POST_ADD_TAG_READ_POINT, 1);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // onSearch ignores its key argument and reads the current key from the view again; the
        // list is cleared before the request so stale results are not kept meanwhile.
        mLabelSearchView.setOnSearch(new LabelSearchView.SearchListener() {
            @Override
            public void onSearch(String key) {
                mSearchPostLabelList.clear();
                search(mLabelSearchView.getSearchKey());
            }

            @Override
            public void onClear() {
                mSearchPostLabelList.clear();
            }
        });
        // Called when the search view has nothing to show: with typed text it offers to create
        // that tag, otherwise it falls back to the hot tags if any have loaded.
        mLabelSearchView.setShowEmptyViewDelegate(new LabelSearchView.ShowEmptyViewDelegate() {
            @Override
            public void showEmptyView(RelativeLayout relativeLayout, boolean isNoNetwork) {
                String searchKey = mLabelSearchView.getSearchKey();
                //显示创建自己标签
                if(!TextUtils.isEmpty(searchKey)){
                    mLabelSearchView.setCreateTagTipViewVisible(View.VISIBLE);
                    mLabelSearchView.setHotTagTvVisible(View.GONE);
                    // Detaches the tag click listener set below while the create tip is shown.
                    mLabelSearchView.setTagOnClickListener(null);
                    TextView createTagItemTv = (TextView)mLabelSearchView.findViewById(R.id.createTagItemTv);
                    createTagItemTv.setText("+创建标签【"+searchKey+"】");
                    createTagItemTv.setTag(searchKey);
                    createTagItemTv.setOnClickListener(mCreateTagOnClickListener);
                }else if(!mHotTagNameList.isEmpty()){//热门标签
                    updateHotTags();
                }
            }
        });
        mLabelSearchView.setTagOnClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Rejects positions outside the current search list, which is replaced on each
                // refresh.
                if(position < 0 || position >= mSearchPostLabelList.size()){
                    return false;
                }
                final PostLabel label = mSearchPostLabelList.get(position);
                int size = mPostLabelList.size();
                // A tap toggles: if a chosen tag has the same name, it is removed and the search
                // item is unselected.
                for (int i = 0; i < size; i++) {
                    //已经有此标签了，点击后移除
                    if(TextUtils.equals(label.getName(),mPostLabelList.get(i).getName())){
                        mPostLabelList.remove(i);
                        mTagFlowLayout.removeTagByName(label.getName());
                        label.setSelected(false);
                        mLabelSearchView.setTagFlowLayoutAdapter(mSearchTagAdapter);
                        return false;
                    }
                }
                // Adds the tapped item itself, after giving it a free id slot by the same modulo
                // rule as the create listener, which overwrites its index-based search id.
                if(size < TAG_MAX_COUNT){//最多可以添加TAG_MAX_COUNT个标签，点击后添加
                    int[] isTagIdExists = new int[TAG_MAX_COUNT];
                    for (PostLabel postLabel : mPostLabelList) {//计算相对标签id
                        isTagIdExists[postLabel.getId()%TAG_MAX_COUNT] = 1;
                    }
                    //寻找未使用的标签id
                    int newId = 0;
                    for (int i = 0; i < TAG_MAX_COUNT; i++) {
                        if(isTagIdExists[i] == 0){
                            newId = i;
                            break;
                        }
                    }
                    label.setId(newId);
                    mPostLabelList.add(label);
                    int scrollItemPosition = mPostLabelList.size();
                    mTagFlowLayout.scrollToItem(scrollItemPosition-1,true);
                    label.setSelected(true);
                    mLabelSearchView.setTagFlowLayoutAdapter(mSearchTagAdapter);
                }else{
                    ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.tag_max_count_tips));
                }
                return false;
            }
        });
    }

    @Override
    protected void handleLeftButtonClicked() {
        InputMethodUtil.hideSoftInput(this);
        super.handleLeftButtonClicked();
    }

    @Override
    protected void handleRightTextButtonClicked() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtra("game",mGame);
        bundle.putSerializable("tagNameList",mPostLabelList);
        intent.putExtra("data",bundle);
        setResult(RESULT_OK,intent);
        InputMethodUtil.hideSoftInput(this);
        finish();
    }

    public void search(String keyword){
        if(mGame != null){
            ApiRequests.getCommunityTags(this, mGame.getGId(), keyword, null, new LzyCallback<LzyResponse<CommunityTagResult>>() {
                @Override
                public void onSuccess(LzyResponse<CommunityTagResult> response, Call call, okhttp3.Response r) {
                    List<String> tagNameList = response.getData().getTagNameList();
                    mLabelSearchView.showTagFlowLayout();
                    mSearchPostLabelList.clear();
                    // Chosen tags go first, then the returned names not already chosen, with ids
                    // counting from 0; e.g. chosen [A] and results [A, B, C] give [A, B(0), C(1),
                    // create].
                    mSearchPostLabelList.addAll(mPostLabelList);//保留已添加的标签
                    int index = 0;
                    for (String s : tagNameList) {
                        if (isNotAddedLabel(s)) {//未添加的标签加入搜索列表
                            PostLabel label = new PostLabel();
                            label.setId(index);
                            label.setName(s);
                            mSearchPostLabelList.add(label);
                            index++;
                        }
                    }
                    // Marks the chosen tags that now sit at the front of the list as selected.
                    findAddedTag();
                    // The create sentinel is appended even when the keyword matches an existing
                    // tag name.
                    PostLabel createTagLabel = new PostLabel(CREATE_TAG_ID, keyword);
                    mSearchPostLabelList.add(createTagLabel);
                    mLabelSearchView.setHotTagTvVisible(View.GONE);
                    mLabelSearchView.setTagFlowLayoutAdapter(mSearchTagAdapter);
                }

                @Override
                public void onFailure(LzyResponse<CommunityTagResult> response, Call call, okhttp3.Response r, Exception e) {
                }
            });
        }
    }

    /**
     * Compares by name only; ids and colors are ignored.
     */
    final boolean isNotAddedLabel(String name){
        if(mPostLabelList == null || mPostLabelList.isEmpty()){
            return true;
        }
        for (PostLabel postLabel : mPostLabelList) {
            if(TextUtils.equals(postLabel.getName(),name)){
                return false;
            }
        }
        return true;
    }

    protected void getHotTags() {
        if(mGame != null){
            // A null keyword plus the recommend content asks for hot or recommended tags rather
            // than a search.
            ApiRequests.getCommunityTags(this, mGame.getGId(), null, mRecommendContent, new LzyCallback<LzyResponse<CommunityTagResult>>() {
                @Override
                public void onSuccess(LzyResponse<CommunityTagResult> response, Call call, okhttp3.Response r) {
                    mHotTagNameList = response.getData().getTagNameList();
                    updateHotTags();
                }

                @Override
                public void onFailure(LzyResponse<CommunityTagResult> response, Call call, okhttp3.Response r, Exception e) {
                }
            });
        }
    }

    /**
     * Unlike search, this does not put the chosen tags first; hot tags get fresh ids 0..n-1, and
     * any that match chosen names are marked selected by findAddedTag.
     */
    final void updateHotTags(){
        if(!mHotTagNameList.isEmpty()){
            mSearchPostLabelList.clear();
            int index = 0;
            for (String s : mHotTagNameList) {
                PostLabel label = new PostLabel();
                label.setId(index);
                label.setName(s);
                mSearchPostLabelList.add(label);
                index++;
            }
            findAddedTag();
            mLabelSearchView.setHotTagTvVisible(View.VISIBLE);
            mLabelSearchView.setCreateTagTipViewVisible(View.GONE);
            mLabelSearchView.setTagFlowLayoutAdapter(mSearchTagAdapter);
        }
    }

    /**
     * A single confirm button whose listener does nothing, so the dialog only informs.
     */
    private void showFirstAddTagDialog() {
        showCommonDialog(AppInfoUtil.getStringSafe(R.string.add_right_tag_tips), null, AppInfoUtil.getStringSafe(R.string.confirm), new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog.DialogActionType actionType, String text, int why) {

            }
        }, null, null);
    }

    /**
     * 寻找已经添加过的标签
     */
    final void findAddedTag(){
        // For each chosen tag only the first search item with the same name is marked; flags are
        // only ever set here, never cleared, so callers build fresh items before calling it.
        if(mPostLabelList == null || mSearchPostLabelList == null){
            return;
        }
        for (PostLabel label : mPostLabelList) {
            for (PostLabel postLabel : mSearchPostLabelList) {
                if (TextUtils.equals(label.getName(), postLabel.getName())) {//标记已添加的标签
                    postLabel.setSelected(true);
                    break;
                }
            }
        }
    }
}
