/*
 * Lists, page by page, the activities one user has released, with pull-to-refresh and load-more,
 * and opens a detail screen when an entry is tapped. initData reads the user uid from the
 * arguments and requests the first page. The refresh listener restarts from page 1, and load-more
 * asks for the next page. Every request passes page++, so page holds the next page to ask for, and
 * the replies coming back through onSuccess and onFailure are matched against the tag formed from
 * page-1. A reply for page 1 replaces the list; a reply for any later page is appended.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.base.BaseFragment;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.ui.activity.OnLineActivitiesDetailsActivity;
import com.pelnemex.hellotime.common.ui.adapter.PublishedProjectsAdapter;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.UserReleasedActivitiesBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor that takes userUid keeps it in the arguments, so the no-argument constructor
 * that a recreated fragment goes through finds it again.
 */
@SuppressLint("ValidFragment")
public class PublishedProjectsFragment extends BaseFragment{

	@BindView(R.id.rv)
	RecyclerView mRv;

	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	private ClassicsHeader classicsHeader;

	PublishedProjectsAdapter adapter;
	/**
	 * Next page number to request. After the first request for page 1 it holds 2, and the reply
	 * handlers test against page-1.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Sent unchanged as the state argument with every request.
	 */
	String state = "1";
	String userUid;
	private HelloTimeApi model;
	private View emptyView;

	public PublishedProjectsFragment() {
	}

	public PublishedProjectsFragment(String userUid) {
		Bundle arguments = new Bundle();
		arguments.putString("userUid", userUid);
		setArguments(arguments);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_published_projects;
	}

	@Override
	protected void initData() {
		// Reads the uid stored by the one-argument constructor; the refresh and load-more requests
		// reuse userUid.
		userUid = getArguments().getString("userUid");
		if (model == null)
			model = new HelloTimeApi(getContext());
		// The loading indicator is shown only for this first request. It is dismissed in onSuccess
		// for the matching tag, or in onFailure.
		LoadingUtils.show(getContext());
		model.getOtherUserActivitiesByBox(this,userUid,state,page++,pageSize);
	}

	@Override
	protected void initView() {
		// Assumes the layout's refresh header is a ClassicsHeader; any other header type fails
		// this cast.
		classicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
		classicsHeader.setSpinnerStyle(SpinnerStyle.Scale);
		mRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		adapter = new PublishedProjectsAdapter();
		adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_absolutely_empty, null);
		adapter.setEmptyView(emptyView);
		mRv.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				//刷新
				page = 1;
				if (model == null)
					model = new HelloTimeApi(getContext());
				// page was just reset to 1, so page 1 is requested and page ends at 2. That makes
				// onSuccess replace the list instead of appending to it.
				model.getOtherUserActivitiesByBox(PublishedProjectsFragment.this,userUid,state,page++,pageSize);
			}
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				//加载更多
				model.getOtherUserActivitiesByBox(PublishedProjectsFragment.this,userUid,state,page++,pageSize);
			}
		});
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				UserReleasedActivitiesBean.DataBean.PagedResultBean.DataListBean bean = (UserReleasedActivitiesBean.DataBean.PagedResultBean.DataListBean)adapter.getData().get(position);
				Map<String, Object> map = new HashMap<>();
				map.put("activityUid",bean.getActivityUid());
				ActivityNavigator.startActivity(getActivity(), OnLineActivitiesDetailsActivity.class, map);
			}
		});
	}

	@Override
	public void onSuccess(String tag, Message message) {
		// Only the reply for the latest request matches. For example, with page at 3 after asking
		// for page 2, the tag must be "2otherUserActS"; replies for older pages fall through
		// untouched.
		if (tag.equals(page-1+"otherUserActS")){
			UserReleasedActivitiesBean bean = (UserReleasedActivitiesBean)message.obj;
			List<UserReleasedActivitiesBean.DataBean.PagedResultBean.DataListBean> dataList = bean.getData().getPagedResult().getDataList();
			// An empty page marks the end, so the footer stops offering to load more.
			if (dataList.size() == 0)	//加载完毕
				refreshLayout.finishLoadMoreWithNoMoreData();
			// page is 2 only right after page 1 was requested, which is the first load or a
			// refresh. After asking for page 3, page is 4, so that reply is appended.
			if (page == 2) {    //首次加载
				adapter.setNewData(dataList);
			} else {
				adapter.addData(dataList);
			}
			// Both are finished because the same handler serves refresh and load-more replies.
			refreshLayout.finishLoadMore();
			refreshLayout.finishRefresh();
			LoadingUtils.dismiss();
		}
	}

	@Override
	public void onFailure(String tag, String message, String code) {
		// A failed newest request is rolled back so the next load-more asks for the same page; for
		// example, a failed page 3 request moves page from 4 back to 3. The spinners, toast and
		// loading indicator are handled for any failure, whatever the tag.
		if (((page - 1) + "otherUserActS").equals(tag)) {
			page--;
		}
		refreshLayout.finishLoadMore();
		refreshLayout.finishRefresh();
		ToastUtils.showToast(getContext(),message);
		LoadingUtils.dismiss();
	}
}
