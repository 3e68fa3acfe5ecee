/*
 * Shows chat sessions in a vertical list, reloading them from FriendDao.querySessions each time.
 * initView creates the adapter once and attaches it before subscribing, and each reload passes the
 * full query result to setNewData.
 */
package com.pelnemex.hellotime.friends.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.base.BaseFragment;
import com.pelnemex.hellotime.friends.ui.adapter.MyNewsAdapter;
import com.pelnemex.hellotime.model.greendao.FriendDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Messages tab: shows sessions from the local database, reloading on lazy load and on each
 * UpdateSession and NoticeUnread event.
 */
public class MyNewsFragment extends BaseFragment {
    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    MyNewsAdapter adapter;

    @Override
    protected void initData() {
    }


    @Override
    public void onLazyLoad() {
        refreshData();
    }

    /**
     * Relies on the adapter created in initView; called earlier, it fails on a null adapter.
     */
    public void refreshData() {
        adapter.setNewData(FriendDao.querySessions());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CEvent.NoticeUnread unread) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(CEvent.UpdateSession session) {
        adapter.setNewData(FriendDao.querySessions());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_news;
    }

    @Override
    protected void initView() {
        // The adapter field outlives the view, so the check reuses one adapter when the view is
        // rebuilt.
        if (adapter == null) {
            adapter = new MyNewsAdapter();
        }
        rvNews.setLayoutManager(new LinearLayoutManager(getContext()));
        rvNews.setAdapter(adapter);
        // Registered once the adapter exists: a sticky UpdateSession is delivered at once.
        EventBus.getDefault().register(this);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery of both event types once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
