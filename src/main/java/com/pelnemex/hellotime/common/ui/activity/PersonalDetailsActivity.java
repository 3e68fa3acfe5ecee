/*
 * Shows another user's profile header plus two tabs, one for that user's published projects and
 * one for the activities they joined, all keyed by the userUid intent extra. initData reads the
 * uid, shows the loading dialog and requests the profile. initView builds both tab fragments with
 * the same uid, so initData must run before initView. The response arrives in onSuccess under the
 * tag "otherUserInfoS" and is drawn by showUserInfo.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.adapter.TitledFragmentPagerAdapter;
import com.pelnemex.hellotime.common.ui.fragment.ParticipationActivitiesFragment;
import com.pelnemex.hellotime.common.ui.fragment.PublishedProjectsFragment;
import com.pelnemex.hellotime.common.ui.view.CustomViewPager;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.PersonalDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class PersonalDetailsActivity extends BaseActivityTwo {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.iv_authentication)
    ImageView ivAuthentication;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_total_Time_minute)
    TextView tvTotalTimeMinute;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_donateNum)
    TextView tvDonateNum;
    @BindView(R.id.tl_2)
    SlidingTabLayout tlRanking;
    @BindView(R.id.vp_content)
    CustomViewPager vpContent;
    /**
     * Stays null if the intent has no "userUid" extra, and is then passed as null to the request
     * and to both fragments.
     */
    private String userUid;
    private HelloTimeApi presenter;
    private TitledFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The tab titles are matched to the fragment list by index, so both need the same order and
     * count.
     */
    private final String[] tabTitles = {"发布的项目", "参加的活动"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_details;
    }

    @Override
    protected void initData() {
        userUid = getIntent().getStringExtra("userUid");
        // The API object is created only once and reports back through onSuccess and onFailure.
        if (presenter == null) presenter = new HelloTimeApi(this);
        LoadingUtils.show(this);
        presenter.getOtherUserInfo(this, userUid);
    }

    @Override
    protected void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("个人详情");
        // Each fragment receives the uid read in initData, which is why that method has to run
        // first.
        fragments.add(new PublishedProjectsFragment(userUid));
        fragments.add(new ParticipationActivitiesFragment(userUid));
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // With two pages and a limit of 2, neither fragment is destroyed when the user swipes
        // between tabs.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setAdapter(pagerAdapter);
        // The tab strip takes its tabs from the adapter, so it must be linked after setAdapter.
        tlRanking.setViewPager(vpContent);
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        // Other tags are ignored, but the loading dialog is still dismissed.
        if (tag.equals("otherUserInfoS")) {
            PersonalDetailsBean bean = (PersonalDetailsBean) msg.obj;
            showUserInfo(bean.getData());
        }
        LoadingUtils.dismiss();
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        ToastUtils.showToast(this, message);
        LoadingUtils.dismiss();
    }

    /**
     * Fills the header from the response data; a user state of "1" shows the verification badge,
     * and any other value hides it.
     */
    public void showUserInfo(PersonalDetailsBean.DataBean data) {
        String headImgPath = data.getHeadImgPath();
        String nickName = data.getNickName();
        String vipLevel = data.getVipLevel();
        String total_time_minute = data.getTotalTimeMinute();
        // The empty-string concatenation turns these values into text before they reach setText.
        String num = data.getNum() + "";
        String donateNum = data.getDonateNum() + "";
        if (data.getUserState().equals("1")) {
            ivAuthentication.setVisibility(View.VISIBLE);
        } else {
            ivAuthentication.setVisibility(View.GONE);
        }
        ImageLoader2.getInstance().loadDefaultUser(this, headImgPath, ivHeadPortrait);
        tvName.setText(nickName);
        // For example, a vipLevel of "3" is shown as "LV.3".
        tvLevel.setText("LV." + vipLevel);
        tvTotalTimeMinute.setText(total_time_minute);
        tvNum.setText(num);
        tvDonateNum.setText(donateNum);
    }
}
