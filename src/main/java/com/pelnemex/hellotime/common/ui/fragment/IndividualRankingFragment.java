/*
 * Shows a paged individual leaderboard in a pull-to-refresh list, with a card above it for the
 * signed-in user's own rank. initData and the refresh callback both ask HelloTimeApi for the
 * user's entry and for a ranking page, and the answers come back through onSuccess and onFailure,
 * keyed by tag. pageNo is shared by these methods: every ranking request posts the current value
 * and then increments it, so after a request pageNo - 1 is the page just asked for, and onSuccess
 * accepts only the ranking answer for that page. Tapping a row or the user's own card opens
 * PersonalDetailsActivity with that userUid.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseFragment;
import com.pelnemex.hellotime.common.ui.activity.PersonalDetailsActivity;
import com.pelnemex.hellotime.common.ui.adapter.IndividualRankingAdapter;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.IndividualRankingBean;
import com.pelnemex.hellotime.model.bean.MyLeaderBoardBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人排行榜
 */
public class IndividualRankingFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.iv_ranking)
    ImageView ivRanking;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.iv_vip_tag)
    ImageView ivVipTag;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.frame_icon)
    FrameLayout frameIcon;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.rl_my_details)
    RelativeLayout rlMyDetails;

    private ClassicsHeader header;
    private IndividualRankingAdapter adapter;
    private View emptyView;
    private HelloTimeApi presenter;
    /**
     * Next page to request. It starts at 1, is post-incremented by each ranking request, is reset
     * to 1 on refresh, and is stepped back by one when the latest ranking request fails.
     */
    private int pageNo=1;
    private int pageSize=10;
    /**
     * The user's own entry from the last myLeaderBoard answer. It stays null until that answer
     * arrives, and the card click checks for this.
     */
    private MyLeaderBoardBean.DataBean.UserBean user;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_individual_ranking;
    }

    @Override
    protected void initData() {
        if (presenter ==null){
            presenter=new HelloTimeApi(getContext());
        }
        // The loading dialog is dismissed only by a ranking answer or by a failure, never by the
        // myLeaderBoard answer.
        LoadingUtils.show(getContext());
        // Posts page 1 and leaves pageNo at 2, so the first accepted answer must carry the tag
        // 1userLeaderBoard.
        presenter.getUserRanking(this,pageNo++,pageSize);
        //获取我的个人信息
        presenter.getMyLeaderBoard(this);
    }

    @Override
    protected void initView() {

        // The cast assumes the refresh layout's header is a ClassicsHeader.
        header = (ClassicsHeader) refreshLayout.getRefreshHeader();
        header.setSpinnerStyle(SpinnerStyle.Scale);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter=new IndividualRankingAdapter();
        adapter.openLoadAnimation(1);
        // Inflated with no parent view and handed to the adapter, which shows it while the list
        // has no rows.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_absolutely_empty,null);
        adapter.setEmptyView(emptyView);
        mRv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page. For example, after page 1 has loaded pageNo is 2, so
                // page 2 is requested and pageNo becomes 3.
                presenter.getUserRanking(IndividualRankingFragment.this,pageNo++,pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before the request so that page 1 is fetched again, and its answer
                // replaces the list through setNewData.
                pageNo=1;
                //获取我的个人信息
                presenter.getMyLeaderBoard(IndividualRankingFragment.this);
                presenter.getUserRanking(IndividualRankingFragment.this,pageNo++,pageSize);
                // Re-enables load more, which an empty page may have switched off through
                // finishLoadMoreWithNoMoreData.
                refreshLayout.setNoMoreData(false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter's data is set here only through setNewData
                // and addData, both of which receive DataListBean lists.
                String userUid = ((IndividualRankingBean.DataBean.DataListBean)adapter.getData().get(position)).getUserUid();
                openPersonalDetails(userUid);
            }
        });
    }

    /**
     * 跳转到个人详情
     * @param userUid
     */
    private void openPersonalDetails(String userUid) {
        Map<String, Object> map=new HashMap<>();
        map.put("userUid",userUid);
        ActivityNavigator.startActivity(getActivity(), PersonalDetailsActivity.class, map);
    }

    @Override
    public void onSuccess(String tag, Message data) {
        // The tag tells apart the two kinds of request this fragment makes.
        if (tag.equals("myLeaderBoard")){
            MyLeaderBoardBean obj= (MyLeaderBoardBean) data.obj;
             user = obj.getData().getUser();
            showUserInfo(user);

        }else if (tag.equals((pageNo-1)+"userLeaderBoard")){
            // Reached only when the tag is the last requested page number followed by
            // userLeaderBoard. For example, after the first request pageNo is 2, so only
            // "1userLeaderBoard" matches and answers for older pages are dropped.
            IndividualRankingBean obj= (IndividualRankingBean) data.obj;
            List<IndividualRankingBean.DataBean.DataListBean> dataList = obj.getData().getDataList();
            // An empty page tells the refresh layout there is no more data. If that empty page is
            // page 1, setNewData also clears the list so the empty view shows.
            if (dataList.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // The page number is read from the response, not from pageNo. Page 1 replaces the rows
            // and any later page appends to them.
            if (obj.getData().getPageNo()==1){
                adapter.setNewData(dataList);
            }else {
                adapter.addData(dataList);
            }
            // Both spinners are stopped whatever gesture started the request, because this branch
            // serves the first load, refresh and load more alike.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            LoadingUtils.dismiss();
        }
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // Only a failure of the latest ranking page steps pageNo back, so the next load more asks
        // for that page again. For example, page 3 fails while pageNo is 4, so pageNo drops to 3
        // and the next request is page 3.
        if (((pageNo - 1) + "userLeaderBoard").equals(tag)) {
            pageNo--;
        }
        // Any failure, including a myLeaderBoard one, shows the message and stops both spinners
        // and the loading dialog.
        ToastUtils.showToast(getContext(),message);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        LoadingUtils.dismiss();
    }
    public void showUserInfo(MyLeaderBoardBean.DataBean.UserBean user) {
        // Ranks 1 to 3 get their own medal image and any other rank hides the image, while
        // tvRanking below shows the number in every case.
        if (user.getRand()==1){

            ivRanking.setImageResource(R.mipmap.icon_ran);
            ivRanking.setVisibility(View.VISIBLE);

        }else if(user.getRand()==2){

            ivRanking.setImageResource(R.mipmap.icon_ran2);
            ivRanking.setVisibility(View.VISIBLE);
        }else if (user.getRand()==3){

            ivRanking.setImageResource(R.mipmap.icon_ran3);
            ivRanking.setVisibility(View.VISIBLE);
        }else {
            ivRanking.setVisibility(View.GONE);
        }
        ImageLoader2.getInstance().loadDefaultUser(getContext(),user.getHeadImgPath(),ivIcon);
        tvName.setText(user.getNickName());
        tvLevel.setText("LV."+user.getVipLevel());
        tvTime.setText(user.getTotalTimeMinute()+"");
        tvRanking.setText(user.getRand()+"");
        // Only a userState of exactly "1" shows the VIP tag; any other value hides it.
        if (user.getUserState().equals("1")){
            ivVipTag.setVisibility(View.VISIBLE);
        }else {
            ivVipTag.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Fits the content to the system windows and uses dark status bar icons on a white status
        // bar.
        statusBar.fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @OnClick(R.id.rl_my_details)
    public void onViewClicked() {
        // Does nothing until the myLeaderBoard answer has set user.
        if(user !=null){
            openPersonalDetails(user.getUserUid());
        }
    }
}
