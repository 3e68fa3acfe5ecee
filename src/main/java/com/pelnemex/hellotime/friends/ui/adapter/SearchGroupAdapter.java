/*
 * Lists local groups matching a search, highlighting the keyword in each group name in blue and
 * loading the group avatar.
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
import com.pelnemex.hellotime.model.greendao.GroupInfo;

public class SearchGroupAdapter extends BaseQuickAdapter<GroupInfo, BaseViewHolder> implements EditTextkey{

    private String keywordText="";

    @Override
    protected void convert(BaseViewHolder helper, GroupInfo item) {
        bindGroupResult(helper, item);
    }

    /**
     * Uses the shared search item layout and starts without data.
     */
    public SearchGroupAdapter() {
        super(R.layout.item_search);
    }

    protected void bindGroupResult(BaseViewHolder helper,GroupInfo groupInfo){
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_name = helper.getView(R.id.tv_name);
        // The highlight reads keywordText when the row binds, so rows already shown change only
        // after the adapter rebinds them following keyword().
        tv_name.setText(KeywordHighlighter.highlight(mContext.getResources().getColor(R.color.blue_3872ff),
                groupInfo.getName(),keywordText));
        ImageLoader2.getInstance().loadDefaultUser(mContext, groupInfo.getAvatar(),iv_head);
    }

    @Override
    public void keyword(String keyword) {
        // Only stores the keyword; nothing is rebound here.
        keywordText=keyword;
    }
}
