/*
 * Reward step: fills the card with a fixed avatar, name and description, and plays a spring
 * animation. It moves on to step 5 when the reward button is tapped.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.newuserguide.activitys.NewUserGuideActivity;
import com.zallarix.widget.AvatarPendantView;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.cyrovel.youxin.R;

public class RewardGuideFragment extends BaseGuideFragment {

    private AvatarPendantView avatarView;
    private TextView contentText;
    View rewardButton;
    private TextView nameText;
    private TextView descText;

    private View contentLayout;
    private View iconView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ViewGroup createWrapperView() {
        return createFrameLayoutWrapperView();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_reward_guide;
    }

    @Override
    public void findView(View view) {
        super.findView(view);
        avatarView = (AvatarPendantView) view.findViewById(R.id.headIv);
        contentText = (TextView) view.findViewById(R.id.contentTv);
        rewardButton = view.findViewById(R.id.rewardBtn);
        nameText = (TextView) view.findViewById(R.id.nameTv);
        descText = (TextView) view.findViewById(R.id.descTv);

        contentLayout = view.findViewById(R.id.contentLayout);
        iconView = view.findViewById(R.id.iconIv);

    }

    @Override
    protected void bindData() {
        super.bindData();
        Account bigHA = new Account();
        // The avatar is a drawable URI string set on an Account built only to feed the avatar
        // view.
        bigHA.setAvatar("drawable://2130838148");
        avatarView.setData(bigHA);
        nameText.setText("游信妹妹");
        descText.setText("游信官方");

        // The animation starts as soon as the data is bound.
        startSpringAnimation();


    }

    @Override
    protected void setListener() {
        super.setListener();
        rewardButton.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        switch (v.getId()) {
            case R.id.rewardBtn:
                // start() also finishes the current guide activity.
                NewUserGuideActivity.start(getActivity(), 5, targetIntent, operatorType);
                break;
            default:
                break;
        }
    }


    /**
     * Creates a fresh spring system and spring on each call. The value starts at 1 and is driven
     * toward 0 with tension 100 and friction 5. Each update goes to ScaleSpringListener, which is
     * given this fragment.
     */
    private void startSpringAnimation() {
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        spring.addListener(new ScaleSpringListener(this));
        spring.setSpringConfig(new SpringConfig(100, 5));
        spring.setCurrentValue(1);
        spring.setEndValue(0);
    }

}
