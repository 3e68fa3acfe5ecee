/*
 * Shows search results for adding friends, with each result's name and avatar. The typed keyword
 * is passed in through keyword() and kept in keywordText.
 */
package com.pelnemex.hellotime.friends.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.EditTextkey;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.friends.entity.SearchAddFriendbean;

/**
 * 添加好友搜索适配器
 */

public class SearchAddFriendAdapter extends BaseQuickAdapter<SearchAddFriendbean.DataBean, BaseViewHolder> implements EditTextkey {

    private String keywordText="";

    @Override
    protected void convert(BaseViewHolder helper, SearchAddFriendbean.DataBean item) {
        bindFriendSearchResult(helper, item);
    }

    public SearchAddFriendAdapter() {
        super(R.layout.item_search);
    }
    /**
     * The name is set as plain text here, so no keyword highlight is applied to these results.
     */
    protected void bindFriendSearchResult(BaseViewHolder helper, SearchAddFriendbean.DataBean data){
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(data.getName());
        ImageLoader2.getInstance().loadDefaultUser(mContext, data.getAvatar(),iv_head);
    }

    @Override
    public void keyword(String keyword) {
        // Stores the latest keyword, replacing any earlier one.
        keywordText=keyword;
    }
}
