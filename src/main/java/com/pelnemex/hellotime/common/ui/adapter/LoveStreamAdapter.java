/*
 * Shows a list of payment records, each row with a payment-method label, creation time and amount.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.model.bean.LoveStreamBean;

public class LoveStreamAdapter extends BaseQuickAdapter<LoveStreamBean.DataBean.DataListBean, BaseViewHolder> {

    public LoveStreamAdapter() {
        super(R.layout.item_love_stream);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoveStreamBean.DataBean.DataListBean item) {
        bindLoveStreamItem(helper, item);
    }

    protected void bindLoveStreamItem(BaseViewHolder helper, LoveStreamBean.DataBean.DataListBean bean) {
        // Codes "1" to "4" map to four fixed payment-method labels. Any other code sets nothing,
        // so the row keeps the text the reused view already held.
        switch (bean.getPayType()) {
            case "1":
                helper.setText(R.id.tv_payType, "支付宝支付");
                break;
            case "2":
                helper.setText(R.id.tv_payType, "微信支付");
                break;
            case "3":
                helper.setText(R.id.tv_payType, "银联支付");
                break;
            case "4":
                helper.setText(R.id.tv_payType, "百付宝支付");
                break;
            default:
                break;

        }
        helper.setText(R.id.tv_time, bean.getCreateTime());
        // The amount is shown as spent by prefixing a minus sign, e.g. payAmount 30 gives "-30".
        helper.setText(R.id.tv_pay_amout, "-" + bean.getPayAmount());
    }
}
