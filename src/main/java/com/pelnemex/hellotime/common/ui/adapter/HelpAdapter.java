/*
 * Binds each help entry in a list, showing only its title in the item_help layout.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.model.bean.HelpBean;

public class HelpAdapter extends BaseQuickAdapter<HelpBean.DataBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, HelpBean.DataBean item) {

        bindHelp(helper, item);
    }

    public HelpAdapter() {
        super(R.layout.item_help);
    }

    protected void bindHelp(BaseViewHolder helper, HelpBean.DataBean item) {
        // Only the title is bound; no other field of the entry is shown in the row.
        helper.setText(R.id.tv_name, item.getTitle());
    }
}
