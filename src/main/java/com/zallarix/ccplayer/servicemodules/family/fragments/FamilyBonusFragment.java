/*
 * Runs a family red-packet tab. The fragment is created with a FamilyDetail and a tab category.
 * onCreate reads both and subscribes to EventBus. requestData and every non-null
 * FamilyHolderFactory event call loadBonus, which asks the API for the bonus state of the
 * category's link. bindBonusModel stores that state and refreshViews redraws the packet, counters
 * and links. All clicks, including the buttons of the lazily built contribution dialog, go to
 * handleOnClick. It blocks non-members and then opens the ticket exchange, the pool link or the
 * dialog, claims a packet, fills in the whole balance, or sends a coin contribution.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.models.LinkTabModel;
import com.zallarix.ccplayer.servicemodules.family.activities.BonusTicketExChangeActivity;
import com.zallarix.ccplayer.servicemodules.family.data.FamilyHolderFactory;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyBonusModel;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;
import com.zallarix.widget.headerViewPager.ScrollableHelper.ScrollableContainer;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyBonusFragment extends BaseFragment implements TabViewPagerHelper.CategoryFragment, ScrollableContainer {

    /**
     * Cast to LinkTabModel in onCreate. loadBonus reads its link model, so it must be set before
     * any load.
     */
    private LinkTabModel category;

    private ScrollView scrollView;
    private ImageView openIconView;
    private ImageView redPacketView;
    private TextView inputMoneyText;
    private TextView moneyText;
    private TextView redNumText;
    private TextView redStateText;
    private TextView changeTicketText;
    /**
     * Package-private and also replaceable through setDetail. While it is null, handleOnClick
     * ignores every click.
     */
    FamilyDetail detail;
    /**
     * Starts as an empty model, so refreshViews and createInputDialog have something to read
     * before the first response arrives.
     */
    FamilyBonusModel bonusModel = new FamilyBonusModel();

    /**
     * The category is declared as ICategory, but onCreate casts it back to LinkTabModel, so
     * callers must pass a LinkTabModel.
     */
    public static FamilyBonusFragment newInstance(FamilyDetail detail, TabViewPagerHelper.ICategory category) {
        FamilyBonusFragment fragment = new FamilyBonusFragment();
        Bundle args = new Bundle();
        args.putSerializable("detail", detail);
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The EventBus registration here is paired with the unregister in onDestroy. Between the two
     * calls, onEventMainThread can trigger reloads.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            detail = (FamilyDetail) bundle.getSerializable("detail");
            category = (LinkTabModel) bundle.getSerializable("category");
        }
        EventBus.getDefault().register(this);
    }

    protected void findView(View view) {
        super.findView(view);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        openIconView = view.findViewById(R.id.iconOpenIv);
        redPacketView = view.findViewById(R.id.redPacketIv);
        inputMoneyText = view.findViewById(R.id.inputMoneyTv);
        moneyText = view.findViewById(R.id.moneyTv);
        redNumText = view.findViewById(R.id.redNumTv);
        redStateText = view.findViewById(R.id.redStateTv);
        changeTicketText = view.findViewById(R.id.changeTicketTv);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mRootView.setBackgroundResource(R.color.pure_white);
    }

    /**
     * The fragment is the single click listener. handleOnClick tells these views apart by their
     * view id.
     */
    @Override
    protected void setListener() {
        super.setListener();
        changeTicketText.setOnClickListener(this);
        moneyText.setOnClickListener(this);
        openIconView.setOnClickListener(this);
        inputMoneyText.setOnClickListener(this);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_family_bonus;
    }

    public void setDetail(FamilyDetail detail) {
        this.detail = detail;
    }

    @Override
    public void requestData() {
        super.requestData();
        loadBonus();
    }

    /**
     * Shared by requestData and the EventBus handler, so a family change and a normal tab load
     * both fetch the same way.
     */
    final void loadBonus() {
        ApiRequests.getFamilyBonus(this, category.getLinkModel(), new FamilyBonusLoadCallback(this));
    }

    /**
     * Replaces the model wholesale and redraws at once. The next clicks and the next dialog read
     * from this object.
     */
    void bindBonusModel(FamilyBonusModel bonus) {
        this.bonusModel = bonus;
        refreshViews();
    }

    private void refreshViews() {
        // With packets left, the full packet image and the open icon appear and the contribute
        // text is hidden. With a count of 0 the empty image and the contribute text show instead.
        // For example, a count of 3 shows the open icon and "未抢红包剩余  3个".
        if (bonusModel.getCount() > 0) {
            inputMoneyText.setVisibility(View.GONE);
            redPacketView.setImageResource(R.drawable.family_red_packet);
            openIconView.setVisibility(View.VISIBLE);
        } else {
            inputMoneyText.setVisibility(View.VISIBLE);
            redPacketView.setImageResource(R.drawable.family_red_packet_empty);
            openIconView.setVisibility(View.GONE);
        }
        // During free time the ticket exchange link is hidden.
        changeTicketText.setVisibility(bonusModel.isFreeTime() ? View.GONE : View.VISIBLE);
        redStateText.setText(bonusModel.getTips());
        redNumText.setText(String.format(Locale.getDefault(), "未抢红包剩余  %d个", bonusModel.getCount()));
        moneyText.setText(String.format(Locale.getDefault(), "红包池    %d", bonusModel.getMoney()));
    }


    @Override
    protected void handleOnClick(View view) {
        super.handleOnClick(view);
        // The membership check below covers every id, including the dialog's confirm and all-in
        // buttons.
        if (bonusModel == null || detail == null) {
            return;
        }
        if (!detail.isJoinFamily()) {
            ToastUtil.show("非家族成员无权查看");
            return;
        }
        switch (view.getId()) {
            case R.id.changeTicketTv:
                BonusTicketExChangeActivity.start(getActivity(), detail.getId());
                break;
            case R.id.moneyTv:
                // The pool model is looked up twice with the same family id, once to test it for
                // null and once to follow its link.
                if (bonusModel == null || bonusModel.getBonusPoolModel(detail.getId()) == null) {
                    return;
                }
                bonusModel.getBonusPoolModel(detail.getId()).linkTo(getActivity());
                break;
            case R.id.inputMoneyTv:
                showInputDialog();
                break;
            case R.id.iconOpenIv:
                // The open icon is visible only while the count is above 0, so a claim can only
                // start from that state.
                ApiRequests.getSimpleData(this, detail.getId(), new FamilyBonusObtainCallback(this));
                break;
            case R.id.confirmBtn:
                submitContribution();
                break;
            case R.id.allInTv:
                // Fills the field with the whole account balance and puts the cursor after it. A
                // balance of 250 gives the text "250" with the cursor at index 3.
                String coin = String.valueOf(AppContext.getInstance().getAccount().getCoin());
                moneyEdit.setText(coin);
                moneyEdit.setSelection(coin.length());
                break;
            default:
                break;
        }
    }

    /**
     * Empty input shows a toast and leaves the dialog open. Otherwise the text goes through
     * Integer.valueOf, which throws NumberFormatException for text that is not an int. The dialog
     * closes before the zero check, so an amount of 0 closes it without sending anything. A
     * nonzero amount shows a progress dialog and goes to the API, and the callback receives the
     * same amount.
     */
    private void submitContribution() {
        String money = moneyEdit.getText().toString();
        if (TextUtils.isEmpty(money)) {
            ToastUtil.show("请输入要投入的金额");
        } else {
            int moneyInt = Integer.valueOf(money);
            dismissDialog();
            if (moneyInt != 0) {
                showProcessingDialog();
                // 发送CoinAPI
                ApiRequests.sendCoin(this, detail.getId(), moneyInt, new FamilyBonusCoinDeductCallback(this, moneyInt));
            }
        }
    }

    private void showInputDialog() {
        // Skipped when the fragment is not attached, because the inflation needs the activity.
        if (getActivity() != null) {
            showDialog(createInputDialog(), Gravity.BOTTOM);
        }
    }

    /**
     * Null until createInputDialog runs once. The confirm and all-in clicks that use it can only
     * come from that dialog.
     */
    EditText moneyEdit;
    private View inputDialogView;
    private TextView poolMoneyText;

    private TextView myMoneyText;
    private TextView allInText;
    private TextView confirmText;

    /**
     * The view is inflated once and then reused. The balance and pool texts are refreshed on every
     * call. The view is detached from any earlier parent before it is returned, because Android
     * will not add a view that already has a parent to a new dialog.
     */
    private View createInputDialog() {
        if (inputDialogView == null) {
            inputDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_family_input_change, null);
            poolMoneyText = inputDialogView.findViewById(R.id.poolMoneyTv);
            moneyEdit = inputDialogView.findViewById(R.id.moneyEt);
            myMoneyText = inputDialogView.findViewById(R.id.myMoneyTv);
            allInText = inputDialogView.findViewById(R.id.allInTv);
            confirmText = inputDialogView.findViewById(R.id.confirmBtn);
            confirmText.setOnClickListener(this);
            allInText.setOnClickListener(this);
            moneyEdit.addTextChangedListener(new MoneyTextWatcher(this));
        }
        myMoneyText.setText(String.format(Locale.getDefault(), "我的游信币 %d", AppContext.getInstance().getAccount().getCoin()));
        poolMoneyText.setText(String.format(Locale.getDefault(), "红包池 %d游信币", bonusModel.getMoney()));
        if (inputDialogView.getParent() != null) {
            ((ViewGroup) inputDialogView.getParent()).removeView(inputDialogView);
        }
        return inputDialogView;
    }

    /**
     * The tab pager callbacks do nothing here. Loading goes through requestData and the EventBus
     * handler instead.
     */
    @Override
    public void initData(int position, TabViewPagerHelper.ICategory category, boolean isVisible) {

    }


    @Override
    public void listToTop() {

    }

    @Override
    public void setPullRefreshEnable(boolean enable) {

    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return category;
    }

    @Override
    public void refresh(int position, TabViewPagerHelper.ICategory category, boolean isPage, boolean fromCache) {

    }

    /**
     * Hands the header view pager the ScrollView, so it can coordinate scrolling with this tab's
     * content.
     */
    @Override
    public View getScrollableView() {
        return scrollView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any non-null FamilyHolderFactory posted on the bus reloads the bonus, and it is delivered on
     * the main thread so the views can be updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyHolderFactory familyHolderFactory) {
        if (familyHolderFactory != null) {
            loadBonus();
        }
    }
}
