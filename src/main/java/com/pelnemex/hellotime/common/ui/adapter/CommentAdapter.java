/*
 * Binds comment rows and handles likes. Tapping a row's like view records which data index was
 * tapped in selectedPosition, sends a like request for the activity and comment ids, and disables
 * the view. The adapter is its own result listener. A success tagged "point" marks that stored
 * item as liked, adds one to its count and rebinds the row. Failures only show a toast.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.ApiClient;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.CommentListBean;

public class CommentAdapter extends BaseQuickAdapter<CommentListBean.DataBean.CommentPageBean.DataListBean, BaseViewHolder> implements ApiClient.ResultListener {

    public CommentAdapter() {
        super(R.layout.item_comment);
    }

    private HelloTimeApi commentModel;
    /**
     * Shared between the click handler and onSuccess. It holds the most recently tapped index, and
     * onSuccess updates whichever item it names when the response arrives.
     */
    private int selectedPosition = 0;

    @Override
    protected void convert(final BaseViewHolder holder, final CommentListBean.DataBean.CommentPageBean.DataListBean item) {
        ImageView headView = holder.getView(R.id.iv_icon);
        final TextView qualityView = holder.getView(R.id.iv_state);

        ImageLoader2.getInstance().loadDefaultUser(mContext, item.getHeadImage(), headView);
        holder.setText(R.id.tv_name, item.getUserName());
        // A VIP level of 3 shows as "LV.3".
        holder.setText(R.id.tv_level, "LV." + item.getVipLev() + "");
        holder.setText(R.id.tv_time, item.getCreateTime());
        holder.setText(R.id.tv_content, item.getContent());
        // In BaseQuickAdapter, setGone(id, true) makes the view visible. So the badge shows only
        // when userState is "1" and is hidden otherwise.
        if (item.getUserState().equals("1")) {
            holder.setGone(R.id.iv_authentication, true);
        } else {
            holder.setGone(R.id.iv_authentication, false);
        }
        // Only the first child comment is shown. With no children, the line is hidden.
        if (item.getChildList().size() > 0) {
            holder.setGone(R.id.tv_comment, true);
            holder.setText(R.id.tv_comment, item.getChildList().get(0).getContent());
        } else {
            holder.setGone(R.id.tv_comment, false);
        }
        qualityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assumes one row comes before the data items. Layout position 3 maps to mData
                // index 2, and onSuccess adds the one back when refreshing.
                selectedPosition = holder.getLayoutPosition() - 1;
                if (commentModel == null) {
                    commentModel = new HelloTimeApi(mContext);
                }
                commentModel.likeComment(CommentAdapter.this, item.getActivityId() + "", item.getID() + "");
                // Disabled at once so repeated taps do not send more requests. Nothing here
                // re-enables it after a failure; only a later bind of an unliked item enables it
                // again.
                qualityView.setEnabled(false);
            }
        });
        // "0" means not yet liked: plain icon and clickable. Any other value shows icon_like2 with
        // the view disabled. The count is shown in both cases.
        if (item.getIsPoint().equals("0")) {
            qualityView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_like), null, null, null);
            qualityView.setEnabled(true);
            qualityView.setText(item.getPoint() + "");
        } else {
            qualityView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_like2), null, null, null);
            qualityView.setEnabled(false);
            qualityView.setText(item.getPoint() + "");
        }

    }

    @Override
    public void onSuccess(String tag, Message message) {
        // Responses with other tags are ignored.
        if (tag.equals("point")) {
            mData.get(selectedPosition).setIsPoint("1");
            // The count is changed locally, not reloaded. A count of 5 becomes 6, and the rebind
            // shows the liked state.
            mData.get(selectedPosition).setPoint(mData.get(selectedPosition).getPoint() + 1);
            notifyItemChanged(selectedPosition + 1);
        }
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // These two codes show a fixed "already liked" toast. Any other failure shows the server's
        // message.
        if (code.equals("30019") || code.equals("10002")) {
            ToastUtils.showToast(mContext, "已点赞");
        } else {
            ToastUtils.showToast(mContext, message);
        }

    }
}
