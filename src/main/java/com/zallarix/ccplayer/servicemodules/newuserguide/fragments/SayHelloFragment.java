/*
 * Greeting step: on binding it shows a loading state and requests hello info for the current
 * helloInfo id, with SayHelloCallback handling the reply. The random button repeats that request,
 * and the send button moves on to step 4. The three show methods switch between the loading,
 * content and error states. The last hello id is stored in GuideManager when the fragment is
 * destroyed.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.newuserguide.GuideManager;
import com.zallarix.ccplayer.servicemodules.newuserguide.activitys.NewUserGuideActivity;
import com.zallarix.ccplayer.servicemodules.newuserguide.models.HelloInfo;
import com.cyrovel.youxin.R;

public class SayHelloFragment extends BaseGuideFragment {

    ImageView picView;
    TextView contentText;
    TextView randomText;

    private TextView sendText;
    private EmptyView emptyView;
    private View picLayout;
    /**
     * Starts as a new HelloInfo, so the first request can read an id before any response arrives.
     */
    HelloInfo helloInfo = new HelloInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_say_hello;
    }

    @Override
    protected ViewGroup createWrapperView() {
        return createFrameLayoutWrapperView();
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        contentText = (TextView) view.findViewById(R.id.contentTv);
        picView = (ImageView) view.findViewById(R.id.picIv);
        randomText = (TextView) view.findViewById(R.id.randomTv);
        sendText = (TextView) view.findViewById(R.id.sendTv);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        picLayout = view.findViewById(R.id.picLL);

    }

    @Override
    protected void bindData() {
        super.bindData();
        loadHello();
    }

    /**
     * Package-private like the show methods, so the callback and listener classes in this package
     * can call it. Each call shows the loading state before requesting.
     */
    final void loadHello() {
        showLoading();
        ApiRequests.getHelloInfo(this, helloInfo.getId(), new SayHelloCallback(this));
    }

    final void showLoading() {
        // The loading and error states hide the picture and text while the empty view shows;
        // showContent reverses that.
        emptyView.showEmpty(1, 0, null);
        picLayout.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);
    }

    final void showContent() {
        emptyView.setVisibility(View.GONE);
        picLayout.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.VISIBLE);
    }

    final void showEmpty() {
        // Retrying from the error state goes through SayHelloClickListener.
        emptyView.showServerOrNetworkError(new SayHelloClickListener(this));
        picLayout.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        randomText.setOnClickListener(this);
        sendText.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        switch (v.getId()) {
            case R.id.sendTv:
                onSendClick();
                break;
            case R.id.randomTv:
                onRandomClick();
                break;
        }
    }

    private void onRandomClick() {
        loadHello();
    }

    private void onSendClick() {
        // start() finishes this activity, which leads to onDestroy saving the current hello id.
        NewUserGuideActivity.start(getActivity(), 4, targetIntent, operatorType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GuideManager.getInstance().saveHelloId(helloInfo.getId());
    }
}
