/*
 * A screen that lets the user pick a label for a post (tId) in a group (gId), then add that label
 * and mark the post as elite with it. bindData fetches the group's labels into a SparseArray,
 * where key 1 holds common labels and key 0 holds default labels. initLabelCategories turns that
 * array into headed categories shown by LabelAdapter as one flat list. The edit button runs
 * addLabel, then setGoodArticle, then posts an EBTieziElite event and closes the screen. EventBus
 * handlers for add, delete, rename and sort events edit labelCategories and the SparseArray in
 * place, so the list stays in step with changes made on the label editing screen.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.community.adapers.CategoryBaseAdapter;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBAddET;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelET;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBSortET;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBTieziElite;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBUpdateET;
import com.zallarix.ccplayer.servicemodules.community.models.Category;
import com.zallarix.ccplayer.servicemodules.community.models.IDModel;
import com.zallarix.ccplayer.servicemodules.community.models.Label;
import com.zallarix.ccplayer.servicemodules.community.models.LabelList;
import com.zallarix.util.ResourceUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.WrapHeightListView;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.SimpleFailureCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Categories are told apart by comparing their names with STRING_COMMON_LABEL and
 * STRING_DEFAULT_LABEL. When both categories exist, the common one is at index 0 and the default
 * one at index 1, and several handlers rely on that order.
 */
public class SelectLabelActivity extends TitleBarActivity {

    /**
     * Index 0 is the "select label" title and index 1 is the "change label" title;
     * handleSetEliteSuccess compares the current title with index 0 to pick its toast text.
     */
    public static final String[] TITLE_STRINGS = {"选择标签", "更改标签"};

    /**
     * Replaced by the "title" extra in getIntentData, which can be null, so bindData only sets the
     * title when a value is present.
     */
    private String titlesString = TITLE_STRINGS[0];

    private WrapHeightListView listView;
    private Button editButton;

    /**
     * The ordered categories the adapter displays; the EventBus handlers edit this list directly
     * and then pass it back through adapter.setData.
     */
    ArrayList<Category<Label>> labelCategories = new ArrayList<>();
    LabelAdapter adapter;
    /**
     * Holds the last loaded labels, key 1 for common and key 0 for default; it stays null until
     * the first load succeeds, and handleRightTextButtonClicked checks for that.
     */
    private SparseArray<List<Label>> sparseArray;

    String elite;
    int gId;
    private int tId;
    /**
     * Id of the label matching elite, found by setSelectionRunnable; it stays -1 when no label
     * matches and is sent as oldId in EBTieziElite.
     */
    int oldEliteId = -1;
    /**
     * Label chosen when the edit button is clicked; later steps read its id and name after the
     * server assigns them.
     */
    Label selectLabel;

    /**
     * The display names of the two categories, read from resources once when the activity is
     * built.
     */
    private final String STRING_COMMON_LABEL = ResourceUtil.getString(R.string.common_label);
    private final String STRING_DEFAULT_LABEL = ResourceUtil.getString(R.string.default_label);

    /**
     * Receives a message with what == 1 whose obj is a flat list position, and marks that row as
     * selected in the adapter.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int selectPosition = (Integer) msg.obj;
                adapter.setSelectPositon(selectPosition);
            }
        }

    };

    /**
     * Finds the flat list position of the label named by elite, counting one row for each category
     * header and one for each label. With 3 common labels then default labels, the second default
     * label is at 6: headers at 0 and 4, common labels at 1 to 3, default labels from 5. It also
     * records that label's id as oldEliteId. The position is handed to the handler, which updates
     * the adapter.
     */
    Runnable setSelectionRunnable = new Runnable() {
        public void run() {
            // 计算listview偏移位置
            int selection = -1;
            for (int index = 0; index < labelCategories.size(); index++) {
                Category<Label> category = labelCategories.get(index);
                selection++;
                for (Label label : category.getCategoryItemList()) {
                    selection++;
                    if (label.getName().equals(elite)) {
                        oldEliteId = label.getId();
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = selection;
                        handler.sendMessage(message);
                        return;
                    }
                }
            }
        }
    };

    /**
     * The extra keys written here must match the ones read in getIntentData; elite is the post's
     * current label name, or null if it has none.
     */
    public static void startToMe(Context context, String title, int gId, int tId, String elite) {
        Intent intent = new Intent(context, SelectLabelActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("gId", gId);
        intent.putExtra("tId", tId);
        intent.putExtra("elite", elite);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        titlesString = intent.getStringExtra("title");
        // Both ids default to -1 when an extra is missing.
        gId = intent.getIntExtra("gId", -1);
        tId = intent.getIntExtra("tId", -1);
        elite = intent.getStringExtra("elite");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_label);

        // Registration makes the onEventMainThread methods below receive EBAddET, EBDelET,
        // EBUpdateET and EBSortET on the main thread; onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewTypes(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE,
                TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);

        listView = (WrapHeightListView) findViewById(R.id.listview);
        editButton = (Button) findViewById(R.id.edit_btn);
    }

    @Override
    protected void bindData() {
        super.bindData();

        mTitleBar.setLeftTextViewVisible(View.GONE);
        if (null != titlesString) {
            mTitleBar.setTitle(titlesString);
        }

        mTitleBar.setRightBtnTxt(getString(R.string.edit));

        // The request is made with gId and 0. The cached and the network result both go to
        // getEliteTagSuccess, so that method can run twice for one load.
        HttpRequests.getLabels(this, ApiUrls.getEliteTagUrl(), gId, 0, new SimpleFailureCallback<LzyResponse<LabelList>>() {
            @Override
            public void onFailure(LzyResponse<LabelList> response, Call call, Response fResponse) {
                // A missing response gives an empty toast text.
                getEliteTagFail(null == response ? "" : response.getDesc());
            }

            @Override
            public void onCacheSuccess(LzyResponse<LabelList> response, Call call) {
                super.onCacheSuccess(response, call);
                getEliteTagSuccess(response.getData());
            }

            @Override
            public void onSuccess(LzyResponse<LabelList> response, Call call, Response fResponse) {
                getEliteTagSuccess(response.getData());
            }

        });
    }

    /**
     * The adapter is created on the first result and refreshed with setData on later ones. The
     * selection is restored by posting setSelectionRunnable to the handler, which runs it after
     * the current main thread work has finished.
     */
    public void getEliteTagSuccess(LabelList labelList){
        sparseArray = labelList.getData();
        initLabelCategories(sparseArray);

        // With no categories the list gets no adapter and the edit button stays hidden, so a click
        // cannot reach a null adapter.
        if(labelCategories.size() >= 1) {
            if (null == adapter) {
                adapter = new LabelAdapter(getContext(), labelCategories);
                listView.setAdapter(adapter);
            }else{
                adapter.setData(labelCategories);
            }

            if(null != elite) {
                handler.post(setSelectionRunnable);
            }
            editButton.setVisibility(View.VISIBLE);
        }
    }

    public void getEliteTagFail(String desc){
        ToastUtil.show(getContext(), desc);
    }

    @Override
    protected void setListener() {
        super.setListener();

        mTitleBar.setRightImageShow(View.GONE);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter holds -1 until a row is chosen, and in that case the click does
                // nothing.
                int selectPositon = adapter.getSelectPositon();
                if (0 <= selectPositon) {
                    showProcessingDialog();
                    // The position counts header rows too, so getItem maps it back through the
                    // same flat layout the adapter uses.
                    selectLabel = (Label) adapter.getItem(selectPositon);
                    String name = selectLabel.getName();

                    // The chosen name is added as a label with type 1. On success the server's id
                    // comes back in IDModel; on failure the dialog is closed and the server's
                    // message is shown.
                    HttpRequests.addLabel(SelectLabelActivity.this, ApiUrls.getAddLabelUrl(), gId, name, 1, new SimpleFailureCallback<LzyResponse<IDModel>>() {
                        @Override
                        public void onFailure(LzyResponse<IDModel> response, Call call, Response fResponse) {
                            SelectLabelActivity.this.handleAddLabelFail(null == response ? "" : response.getDesc());
                        }

                        public void onSuccess(LzyResponse<IDModel> response, Call call, Response fResponse) {
                            SelectLabelActivity.this.handleAddLabelSuccess(response.getData());
                        }
                    });

                }
            }
        });
        listView.setOnItemClickListener(this);
    }


    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position,
                                             long id) {
        super.handleOnItemClickListener(parent, view, position, id);
        // Any clicked row becomes the selection, and the check mark moves to it.
        adapter.setSelectPositon(position);
    }

    @Override
    protected void handleRightTextButtonClicked() {
        if (null == sparseArray) {
            return;
        }
        // Only the common labels (key 1) are passed to the edit screen; changes made there come
        // back through the EventBus handlers.
        EditLabelActivity.startToMe(getContext(), (ArrayList) sparseArray.get(1), gId);
    }

    /**
     * Runs when setElite succeeds. It hands the new and old label ids and names to other screens
     * through EBTieziElite, then closes.
     */
    public void handleSetEliteSuccess(){
        hideProcessingDialog();

        ToastUtil.showWithIcon(titlesString.equals(TITLE_STRINGS[0]) ? "加精成功" : "更改标签成功", getContext(), R.drawable.tieba_sccg);
        EBTieziElite ebTieziElite = new EBTieziElite();
        ebTieziElite.elite = selectLabel.getName();
        ebTieziElite.tId = tId;
        ebTieziElite.id = selectLabel.getId();
        // oldEliteId is -1 when the post had no matching label, so receivers can tell a first
        // label from a change.
        ebTieziElite.oldId = oldEliteId;
        EventBus.getDefault().post(ebTieziElite);

        finish();
    }

    /**
     * A null response only closes the dialog. The server's message is shown otherwise.
     */
    public void handleSetEliteFail(SimpleResponse response){
        hideProcessingDialog();
        if (null != response) {
            ToastUtil.show(getContext(), response.getDesc());;
            // A code of 32011 closes the screen with result code 20001 for the caller; any other
            // code leaves the user here to try again.
            if (response.getCode() == 32011) {
                setResult(20001);
                finish();
            }
        }
    }

    /**
     * Gives selectLabel its server id and type 1, starts the elite request, and then updates the
     * local lists without waiting for that request to finish.
     */
    public void handleAddLabelSuccess(IDModel idModel){
        selectLabel.setId(idModel.getId());
        selectLabel.setType(1);

        setGoodArticle(); // 开始加精

        for (int index = 0; index < labelCategories.size(); index++) { // 从推荐中移除或添加到常用中
            Category<Label> category = labelCategories.get(index);
            String categoryName = category.getCategoryName();
            // A label used this way is no longer just a suggestion, so it is removed from the
            // default category, and the category is dropped once it is empty.
            if (STRING_DEFAULT_LABEL.equals(categoryName)) {
                List<Label> items = category.getCategoryItemList();
                items.remove(selectLabel);
                if (items.size() == 0) {
                    labelCategories.remove(index);
                }
            } else if (STRING_COMMON_LABEL.equals(categoryName)) {
                category.getCategoryItemList().remove(selectLabel);
                category.getCategoryItemList().add(0, selectLabel);
            }
        }
        // The list refresh only changes what is displayed; selectPosition in the adapter is not
        // reset here.
        adapter.setData(labelCategories);
    }

    /**
     * Marks post tId as elite with the label's id. The id must already be set, which
     * handleAddLabelSuccess does just before calling this.
     */
    public void setGoodArticle(){
        HttpRequests.setElite(this, tId, selectLabel.getId(), new SimpleFailureCallback<SimpleResponse>() {
            @Override
            public void onFailure(SimpleResponse response, Call call, Response fResponse) {
                SelectLabelActivity.this.handleSetEliteFail(response);
            }

            @Override
            public void onSuccess(SimpleResponse response, Call call, Response fResponse) {
                SelectLabelActivity.this.handleSetEliteSuccess();
            }
        });
    }

    public void handleAddLabelFail(String desc){
        hideProcessingDialog();
        ToastUtil.show(getContext(), desc);
    }

    /**
     * Rebuilds labelCategories from scratch. For example, 3 common and 5 default labels give two
     * categories, while 8 or more common labels hide the default category. An empty list adds no
     * category.
     */
    public void initLabelCategories(SparseArray<List<Label>> sparseArray) {
        labelCategories.clear();
        List<Label> commonLabels = sparseArray.get(1);
        if (commonLabels.size() > 0) {
            Category<Label> category = new Category<>(STRING_COMMON_LABEL, commonLabels);
            labelCategories.add(category);
        }
        // Eight is the limit on common labels, and defaults are only offered below it; the add and
        // delete handlers use the same threshold.
        if (commonLabels.size() < 8) {
            List<Label> defaultLabels = sparseArray.get(0);
            if (defaultLabels.size() > 0) {
                Category<Label> category = new Category<>(STRING_DEFAULT_LABEL, defaultLabels);
                labelCategories.add(category);
            }
        }
    }


    /**
     * Handles a label created on the edit screen by putting it first in the common list and
     * removing its name from the default list.
     */
    public void onEventMainThread(EBAddET eventBus) {
        Label label = eventBus.label;
        // 是否需要添加到自定义标签
        boolean isContain = false;
        // 默认标签分类是否已被清空
        boolean isNew = false;
        // With no categories there is no adapter yet, so one is created here and the edit button
        // is shown.
        if (labelCategories.size() < 1) { // 原来一个标签也没有
            List<Label> commonLabels = new ArrayList<Label>();
            commonLabels.add(label);
            Category<Label> category = new Category<>(STRING_COMMON_LABEL, commonLabels);
            labelCategories.add(0, category);
            sparseArray.put(1, commonLabels);

            adapter = new LabelAdapter(getContext(), labelCategories);
            listView.setAdapter(adapter);
            editButton.setVisibility(View.VISIBLE);
        } else {
            // The label goes to the front of the common list stored in sparseArray, and that same
            // list then becomes the common category's items.
            List<Label> commonLabels = sparseArray.get(1);
            commonLabels.add(0, label);
            for (int index = 0; index < labelCategories.size(); index++) {
                Category<Label> category = labelCategories.get(index);
                String categoryName = category.getCategoryName();
                if (STRING_COMMON_LABEL.equals(categoryName)) {
                    isContain = true;
                    category.setCategoryItemList(commonLabels);
                } else if (STRING_DEFAULT_LABEL.equals(categoryName)) {
                    // Only names present in Label's map can appear among the defaults, so the
                    // default list is searched by name only for those.
                    if (Label.containValue(label.getName())) {
                        List<Label> defaultLabels = category.getCategoryItemList();
                        int position = -1;
                        for (int pos = 0, size = defaultLabels.size(); pos < size; pos++) {
                            if (defaultLabels.get(pos).getName().equals(label.getName())) {
                                position = pos;
                                break;
                            }
                        }
                        if (position != -1) {
                            defaultLabels.remove(position);
                        }
                        if (defaultLabels.size() == 0) {
                            isNew = true;
                        }
                    }
                }
            }
            // A common category is created at index 0 if none existed, for example when only
            // defaults were shown before.
            if (!isContain) {
                labelCategories.add(0, new Category<Label>(STRING_COMMON_LABEL, commonLabels));
            }

            // 将默认标签分类移除
            if (isNew || commonLabels.size() >= 8) {
                // Index 1 is the default category here, because the common category is always at 0
                // by now. For example, going from 7 to 8 common labels removes it.
                if (labelCategories.size() > 1) {
                    labelCategories.remove(1);
                }
            }
            adapter.setData(labelCategories);
        }
    }


    /**
     * Handles a label deleted on the edit screen. It removes the label from the common list by id,
     * shows the default category again when room opens up, and puts the name back among the
     * defaults if it is one of them.
     */
    public void onEventMainThread(EBDelET eventBus) {
        int id = eventBus.id;
        String name = eventBus.name;
        boolean isContain = false;
        boolean isNew = false;
        // The first category is read first; only when it is the common one is a removal by id
        // attempted.
        Category<Label> category = labelCategories.get(0);
        if(STRING_COMMON_LABEL.equals(category.getCategoryName())) { // 删除的标签是自定义标签
            List<Label> commonLabels = category.getCategoryItemList();
            for (Label label : commonLabels) {
                if (label.getId() == id) {
                    // The loop breaks right after this removal, so the iterator is not used again
                    // after the list has changed.
                    commonLabels.remove(label);
                    if (commonLabels.size() == 0) { // 没有标签, 将category移除
                        labelCategories.remove(category);
                        isNew = true;
                    }
                    break;
                }
            }
            // The default list stored in sparseArray is reused as-is, so labels removed from it
            // earlier stay removed.
            List<Label> defaultLabels = sparseArray.get(0);
            // The default category is added back only when the common category is the only one, is
            // not empty, and has fewer than 8 labels. For example, deleting one label from 8
            // common labels shows the defaults again.
            if (labelCategories.size() == 1 && !isNew && commonLabels.size() < 8 && defaultLabels.size() > 0) { // 将默认标签分类添加进来
                Category<Label> category1 = new Category<>(STRING_DEFAULT_LABEL, defaultLabels);
                labelCategories.add(category1);
                isContain = true;
            }
        }

        // With two categories, the default one is at index 1. After the common category has been
        // removed, the single category left is the default one.
        if(labelCategories.size()==2){
            category = labelCategories.get(1);
        } else if (isNew && labelCategories.size() == 1) {
            category = labelCategories.get(0);
        }

        if (STRING_DEFAULT_LABEL.equals(category.getCategoryName())) {
            if (Label.containValue(name)) {
                List<Label> defaultLabels = category.getCategoryItemList();
                // contains stays true only when no default label already has this name, so the
                // name is never listed twice.
                boolean contains = true;
                for (Label label : defaultLabels) {
                    if (label.getName().equals(name)) {
                        contains = false;
                        break;
                    }
                }
                // The label id is the Label map key whose value equals the name, or 0 if none
                // matches. The new label gets type 0.
                if (contains) {
                    int _value = 0;
                    for (Integer key : Label.getLabelMap().keySet()) {
                        if (Label.getLabelMap().get(key).equals(name)) {
                            _value = key;
                            break;
                        }
                    }
                    defaultLabels.add(0, new Label(_value, gId, 0, name));
                }
            }
            isContain = true;
        }
        // Here no default category exists, so a new one is created at the end with only this name.
        if (!isContain && Label.containValue(name)) {
            List<Label> defaultLabels = new ArrayList<>();
            int _value = 0;
            for (Integer key : Label.getLabelMap().keySet()) {
                if (Label.getLabelMap().get(key).equals(name)) {
                    _value = key;
                    break;
                }
            }
            defaultLabels.add(new Label(_value, gId, 0, name));
            labelCategories.add(new Category<>(STRING_DEFAULT_LABEL, defaultLabels));
        }

        adapter.setData(labelCategories);
    }

    /**
     * Handles a label renamed on the edit screen. The common label with the same id takes the new
     * name, and the default list is adjusted for both the old name and the new one.
     */
    public void onEventMainThread(EBUpdateET eventBus) {
        int id = eventBus.id;
        String name = eventBus.name;
        String oldName = eventBus.oldName;
        if(getString(R.string.elite_tag).equals(name)){ // 新名称为“加精标签”时不处理
            return;
        }
        for (int index = 0; index < labelCategories.size(); index++) {
            Category<Label> category = labelCategories.get(index);
            String categoryName = category.getCategoryName();
            if(STRING_COMMON_LABEL.equals(categoryName)){
                List<Label> commonLabels = category.getCategoryItemList();
                for (Label label : commonLabels) {
                    if (label.getId() == id) {
                        label.setName(name);
                        break;
                    }

                }
            }else if(STRING_DEFAULT_LABEL.equals(categoryName)){
                List<Label> defaultLabels = category.getCategoryItemList();
                if(!Label.containValue(oldName)){ // 编辑之前的标签oldName不在默认标签中，则需将默认标签中的name移除
                    Label l = null;
                    for(Label label:defaultLabels){
                        // The renamed custom label now uses this default name, so the default
                        // entry with that name is removed so the name is not listed twice.
                        if(label.getName().equals(name)){
                            l = label;
                            break;
                        }
                    }
                    if(null != l){
                        defaultLabels.remove(l);
                    }
                }else{
                    // The old name was a default name and is free again, so it is added back at
                    // the front with type 1 and its key from Label's map.
                    for (Integer key : Label.getLabelMap().keySet()) {
                        String v = Label.getLabelMap().get(key);
                        if(v.equals(oldName)){
                            defaultLabels.add(0, new Label(key, gId, 1, v));
                        }
                    }

                }
            }
        }
        adapter.setData(labelCategories);
    }

    /**
     * Applies the order chosen on the edit screen. Only the common category changes, and
     * sparseArray key 1 is updated too so later handlers read the same list.
     */
    public void onEventMainThread(EBSortET eventBus) {
        ArrayList<Label> datas = eventBus.datas;
        for(int i = 0; i < labelCategories.size(); i++){
            Category<Label> category = labelCategories.get(i);
            if(STRING_COMMON_LABEL.equals(category.getCategoryName())){ // 常用标签才进行更改
                category.setCategoryItemList(datas);
                sparseArray.put(1, datas);
                adapter.setData(labelCategories);
                break;
            }
        }
    }

    /**
     * Shows each category as a header row followed by its labels. It keeps the single selected
     * flat position, which is -1 when nothing is selected.
     */
    public class LabelAdapter extends CategoryBaseAdapter<Label> {

        private int selectPosition = -1;

        LabelAdapter(Context context, ArrayList<Category<Label>> labelCategories) {
            super(context, labelCategories);
        }

        @Override
        public View getCategoryItemView(int arg0, View view, ViewGroup arg2) {

            // Header and label rows are recycled separately. The layout id is used as a tag key to
            // mark which kind a view was inflated as, so a label view is never reused as a header.
            if (null == view || null == view.getTag(R.layout.item_label_header)) {
                LayoutInflater mInflater = LayoutInflater.from(context);
                view = mInflater.inflate(R.layout.item_label_header, arg2, false);
                view.setTag(R.layout.item_label_header, 1);
            }
            String name = (String) getItem(arg0);
            TextView labelTypeTextView = (TextView) view.findViewById(R.id.label_type_tv);
            labelTypeTextView.setText(name);
            return view;
        }

        public View getItemView(int arg0, View view, ViewGroup arg2) {
            ViewHolder holder;
            // A view can be reused only if it was inflated from item_label; otherwise a new view
            // and ViewHolder are made.
            if (null == view || null == view.getTag(R.layout.item_label)) {
                LayoutInflater mInflater = LayoutInflater.from(context);
                view = mInflater.inflate(R.layout.item_label, arg2, false);
                view.setTag(R.layout.item_label, 1);
                holder = new ViewHolder();
                holder.findView(view);
                // The ViewHolder is kept in the view's plain tag, while the keyed tag marks the
                // row kind.
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.setViewContent(arg0);

            return view;
        }

        public class ViewHolder {

            TextView labelTextView;
            ImageView checkImageView;

            public void findView(View layout) {
                labelTextView = (TextView) layout.findViewById(R.id.label_tv);
                checkImageView = (ImageView) layout.findViewById(R.id.check_iv);
            }

            public void setViewContent(int position) {
                Label label = (Label) getItem(position);
                labelTextView.setText(label.getName());
                // Only the row whose flat position equals selectPosition shows the check mark.
                checkImageView.setVisibility(selectPosition == position ? View.VISIBLE : View.GONE);
            }
        }

        int getSelectPositon() {
            return selectPosition;
        }

        /**
         * The list is redrawn only when the selection changes, so setting the same position again
         * does nothing.
         */
        void setSelectPositon(int selectPosition) {
            if (this.selectPosition != selectPosition) {
                this.selectPosition = selectPosition;
                notifyDataSetChanged();
            }
        }
    }
}
