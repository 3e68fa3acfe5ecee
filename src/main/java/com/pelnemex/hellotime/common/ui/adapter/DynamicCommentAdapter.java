/*
 * Renders comment rows: the list library calls convert for each item, which casts it to a comment
 * bean and passes it to bindItem. bindItem fills the nickname and content text views of the
 * comment row layout.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.model.bean.DynamicBean;

class DynamicCommentAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException if the adapter's data holds any other type.
        bindItem(helper, (DynamicBean.DataBean.DataListBean.CommentBean) item);
    }

    public DynamicCommentAdapter() {
        super(R.layout.item_dynamic_comment);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, DynamicBean.DataBean.DataListBean.CommentBean item) {
        baseViewHolder.setText(R.id.tv_nickName, item.getNickName());
        baseViewHolder.setText(R.id.tv_content, " : " + item.getContent());
    }
}
