/*
 * Lists local friends matching a search and highlights the keyword in each nickname in blue.
 * keyword() must be called before the rows bind, since each bind reads keywordText at that moment.
 */
package com.pelnemex.hellotime.friends.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.EditTextkey;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.utils.KeywordHighlighter;
import com.pelnemex.hellotime.model.greendao.FriendInfo;

public class SearchFriendAdapter extends BaseQuickAdapter<FriendInfo, BaseViewHolder> implements EditTextkey{

    private String keywordText="";

    @Override
    protected void convert(BaseViewHolder helper, FriendInfo item) {
        bindFriendResult(helper, item);
    }

    public SearchFriendAdapter() {
        super(R.layout.item_search);
    }

    protected void bindFriendResult(BaseViewHolder helper,FriendInfo friendInfo){
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_name = helper.getView(R.id.tv_name);
        // Highlighting uses the current keywordText, so rows bound before a keyword change keep
        // their old highlight until they are rebound.
        tv_name.setText(KeywordHighlighter.highlight(mContext.getResources().getColor(R.color.blue_3872ff),
                friendInfo.getNickname(),keywordText));
        ImageLoader2.getInstance().loadDefaultUser(mContext, friendInfo.getAvatar(),iv_head);
    }

    @Override
    public void keyword(String keyword) {
        keywordText=keyword;
    }

    /**
     * A callback type that receives a keyword string. It is package private and nested in this
     * adapter.
     */
    interface KeywordCallback{
        void onResult(String keyword);
    }
}
