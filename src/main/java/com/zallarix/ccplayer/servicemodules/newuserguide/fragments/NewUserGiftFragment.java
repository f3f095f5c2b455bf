/*
 * Final guide screen: plays a medal frame animation. When the complete button is tapped, it posts
 * a login event through EventBus, opens the target Intent if that Intent names a component, and
 * finishes the guide activity.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;

public class NewUserGiftFragment extends BaseGuideFragment {

    private ImageView medalView;
    private TextView completeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_new_user_gift;
    }

    /**
     * Uses the frame-layout wrapper that the base fragment provides.
     */
    @Override
    protected ViewGroup createWrapperView() {
        return createFrameLayoutWrapperView();
    }

    @Override
    public void findView(View view) {
        super.findView(view);
        medalView = (ImageView) view.findViewById(R.id.picIv);
        completeView = (TextView) view.findViewById(R.id.completeTv);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The drawable resource must be an animation list, since it is cast to AnimationDrawable.
        // The drawable is then passed to StartAnimationRunnable, which is posted on the view to
        // run 500 ms later.
        medalView.setImageResource(R.drawable.anim_new_user_medal);
        AnimationDrawable animationDrawable = (AnimationDrawable) medalView.getDrawable();
        medalView.postDelayed(new StartAnimationRunnable(this, animationDrawable), 500L);
    }

    @Override
    protected void setListener() {
        super.setListener();
        completeView.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        // Skips the work when the fragment is no longer attached, since both startActivity and
        // finish need the activity.
        if(getActivity() != null){
            switch (v.getId()) {
                case R.id.completeTv:
                    // The login event carries the operatorType and targetIntent passed through
                    // every guide step, plus the current account.
                    EBLogin loginReward = EBLogin.create(operatorType,targetIntent);
                    loginReward.setAccount(AppContext.getInstance().getAccount());
                    EventBus.getDefault().post(loginReward);
                    // A target Intent without a component is not started, but the guide still
                    // finishes.
                    if(targetIntent != null && targetIntent.getComponent() != null){
                        startActivity(targetIntent);
                    }
                    getActivity().finish();
                    break;
            }
        }
    }

}
