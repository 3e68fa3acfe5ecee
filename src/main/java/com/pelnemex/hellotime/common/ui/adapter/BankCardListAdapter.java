/*
 * Fills each bank-card row: a background color taken from the item, the bank icon and name, and
 * the last four digits of the card number. All of this runs inside one try block, so a bad item
 * logs its exception and does not stop the list.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.bean.BankCardListBean;

public class BankCardListAdapter extends BaseQuickAdapter<BankCardListBean.DataBean.DataListBean, BaseViewHolder> {

    /**
     * These fields are reassigned for each row and hold only the last bound row's values.
     */
    ImageView bankIconView;
    LinearLayout backgroundLayout;

    public BankCardListAdapter() {
        super(R.layout.item_bank_card_list);
    }
    String cardNumber;
    String cardLastFour;
    String backGround;
    @Override
    protected void convert(BaseViewHolder holder, BankCardListBean.DataBean.DataListBean item) {
        bankIconView = holder.getView(R.id.iv_bank_icon);
        backgroundLayout = holder.getView(R.id.ll_back);
        // Any failure ends binding early and leaves the rest of the row with what the recycled
        // holder last showed. Causes include a card number shorter than four characters, a color
        // string Color.parseColor rejects, or a background that is not a GradientDrawable.
        try {
            backGround=item.getBackGround();
            cardNumber = item.getCardNumber();
            // For example, "6222020200112233" gives "2233".
            cardLastFour = cardNumber.substring(cardNumber.length() - 4);
            ((GradientDrawable) backgroundLayout.getBackground()).setColor(Color.parseColor(backGround));
            ImageLoader2.getInstance().loadDefaultUser(mContext, item.getBankIcon(), bankIconView);
            holder.setText(R.id.tv_bank_name, item.getBankName());
            holder.setText(R.id.tv_card_name, cardLastFour);
        }catch (Exception e){
            e.printStackTrace();

        }
    }
}
