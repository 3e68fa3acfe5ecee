/*
 * Shows the signed-in user's profile centre and routes taps on its rows to other screens.
 * initData, and each RefrashMineData event posted on the default EventBus, ask HelloTimeApi for
 * the user centre data whenever the network is available. onSuccess keeps the result in userData,
 * and showUserData copies its fields into the static ActivityStatus holder and into SpUtil before
 * filling the views. The fragment registers with EventBus in initData and unregisters in
 * onDestroy, so events reach it only between those two calls.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.base.BaseFragment;
import com.pelnemex.hellotime.common.ui.activity.AboutUsActivity;
import com.pelnemex.hellotime.common.ui.activity.HelpActivity;
import com.pelnemex.hellotime.common.ui.activity.MyActivityActivity;
import com.pelnemex.hellotime.common.ui.activity.MyAttentionActivity;
import com.pelnemex.hellotime.common.ui.activity.MyContributionActivity;
import com.pelnemex.hellotime.common.ui.activity.MyNewsActivity;
import com.pelnemex.hellotime.common.ui.activity.MyVolunteerActivity;
import com.pelnemex.hellotime.common.ui.activity.PersonalSettingActivity;
import com.pelnemex.hellotime.common.ui.activity.ProblemFeedbackActivity;
import com.pelnemex.hellotime.common.ui.activity.SettingActivity;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.NetworkUtils;
import com.pelnemex.hellotime.common.util.PrefKeys;
import com.pelnemex.hellotime.common.util.SpUtil;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.MineBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.iv_authentication)
    ImageView ivAuthentication;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_public_welfare_time)
    TextView tvPublicWelfareTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time_rabbit)
    TextView tvTimeRabbit;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_help)
    RelativeLayout rlHelp;
    @BindView(R.id.rl_build_meaning)
    RelativeLayout rlBuildMeaning;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl_my_contribution)
    RelativeLayout rlMyContribution;
    @BindView(R.id.rl_my_news)
    RelativeLayout rlMyNews;
    @BindView(R.id.rl_my_account)
    RelativeLayout rlMyAccount;
    @BindView(R.id.rl_my_volunteer)
    RelativeLayout rlMyVolunteer;
    @BindView(R.id.rl_my_attention)
    RelativeLayout rlMyAttention;
    @BindView(R.id.rl_my_activity)
    RelativeLayout rlMyActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created lazily both here and in the event handler, so either path can be the first to run.
     */
    HelloTimeApi presenter;
    /**
     * The last loaded profile. While it is null, the profile row opens its screen with an empty
     * map.
     */
    MineBean.DataBean userData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        if (presenter == null) {
            presenter = new HelloTimeApi(getActivity());
        }
        // With no network no request is sent, and userData keeps whatever it already held.
        if (NetworkUtils.isNetworkAvailable((Context) getActivity())) {
            presenter.getUserCenter(this);
        } else {
            NetworkUtils.showNoNetwork(getActivity());
        }
        // greenrobot EventBus throws if a subscriber that is already registered registers again,
        // so initData must not run twice before onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("个人中心");
    }

    @Override
    protected void initListener() {

    }

    @Subscribe
    public void onEvent(CEvent.RefrashMineData msg) {
        if (presenter == null) {
            presenter = new HelloTimeApi(getActivity());
        }
        if (NetworkUtils.isNetworkAvailable((Context) getActivity())) {
            presenter.getUserCenter(this);
        } else {
            NetworkUtils.showNoNetwork(getActivity());
        }

    }


    @OnClick({2131296487, 2131296620, 2131296622, 2131296626, 2131296612, 2131296618, 2131296608, 2131296619,
            2131296634, 2131296625, 2131296621, 2131296623})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id. An id that matches no case does nothing.
        switch (view.getId()) {
            case R.id.rl_about_us:
                ActivityNavigator.startActivity(getActivity(), AboutUsActivity.class);
                break;
            case R.id.rl_build_meaning:
                ActivityNavigator.startActivity(getActivity(), ProblemFeedbackActivity.class);
                break;
            case R.id.rl_help:
                ActivityNavigator.startActivity(getActivity(), HelpActivity.class);
                break;
            case R.id.rl_left:
                //个人信息
                Map<String, Object> map = new HashMap<>();
                // If the profile has not loaded yet, PersonalSettingActivity still opens but gets
                // an empty map.
                if (!(userData == null)) {
                    map.put("nickName",userData.getNickName());
                    map.put("headImgPath",userData.getHeadImgPath());
                    map.put("createTime",userData.getCreateTime());
                    map.put("userName",userData.getUserName());
                }

                ActivityNavigator.startActivity(getActivity(), PersonalSettingActivity.class, map);
                break;
            case R.id.rl_my_activity:
                //我的活动
                ActivityNavigator.startActivity(getActivity(), MyActivityActivity.class);
                break;
            case R.id.rl_my_attention:
                //我的关注
                ActivityNavigator.startActivity(getActivity(), MyAttentionActivity.class);
                break;
            case R.id.rl_my_contribution:
                //我的贡献
                ActivityNavigator.startActivity(getActivity(), MyContributionActivity.class);
                break;
            case R.id.rl_my_news:
                //消息中心
                ActivityNavigator.startActivity(getActivity(), MyNewsActivity.class);
                break;
            case R.id.rl_my_volunteer:
                //我的志愿
                ActivityNavigator.startActivity(getActivity(), MyVolunteerActivity.class);
                break;
            case R.id.rl_setting:
                //设置点击
                ActivityNavigator.startActivity(getActivity(), SettingActivity.class);
                break;
        }
    }


    @Override
    public void onSuccess(String tag, Message data) {
        // The tag is not checked: every response is read as a MineBean. This fragment must
        // therefore issue only getUserCenter requests.
        MineBean.DataBean dataBean = ((MineBean) data.obj).getData();
        // Kept so that a later tap on rl_left can pass the profile fields on.
        userData = dataBean;
        showUserData(userData);
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // A failure changes neither userData nor the views; it only shows the message.
        ToastUtils.showToast(getContext(), message);
    }

    /**
     * 显示用户的个人信息
     */
    private void showUserData(MineBean.DataBean data) {
        // These static fields are read elsewhere, and userState is also saved through SpUtil under
        // KEY_USER_STATE.
        ActivityStatus.userState = data.getUserState();
        SpUtil.putString(getContext(), PrefKeys.KEY_USER_STATE,ActivityStatus.userState);
        ActivityStatus.headImgPath = data.getHeadImgPath();
        ActivityStatus.realName = data.getRealName();
        ActivityStatus.sex = data.getSex();
        ActivityStatus.cardNo = data.getCardNo();
        ActivityStatus.linkPhone = data.getLinkPhone();
        ActivityStatus.email = data.getEmail();
        ActivityStatus.address = data.getAddress();
        // Only a userState of "1" shows the authentication badge. Nothing here hides it again for
        // other values, so once shown it stays visible until the view is recreated.
        if (data.getUserState().equals("1")) {
            ivAuthentication.setVisibility(View.VISIBLE);
        }
        tvName.setText(data.getNickName());
        tvLevel.setText("LV." + data.getVipLevel());
        tvPublicWelfareTime.setText(data.getTotalTimeMinute() + "");
        // The amount is shown with a space and the 元 unit after it.
        tvMoney.setText(data.getPayAmount() + " 元");
        tvTimeRabbit.setText(data.getTotalCoin() + "");
        String headImgPath = data.getHeadImgPath();
        // A null or empty path leaves the current image in place; only a non-empty path is passed
        // to ImageLoader2.
        if (headImgPath == null || headImgPath.equals("")) {
        } else {
            ImageLoader2.getInstance().loadDefaultUser(getContext(), data.getHeadImgPath(), ivHeadPortrait);
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Fits the content to the system windows on a white status bar, without the dark-icon
        // setting that the ranking screen uses.
        statusBar.fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends event delivery to this fragment, pairing with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
