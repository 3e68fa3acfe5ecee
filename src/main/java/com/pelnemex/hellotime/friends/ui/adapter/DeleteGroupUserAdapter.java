/*
 * Lists group members, each with a checkbox for choosing whom to remove, and highlights the
 * current search keyword in every nickname. The keyword arrives through keyword() and is read on
 * the next bind, so callers have to refresh the list after setting it. Each checkbox change writes
 * the new state into the item at the holder's position and posts a sticky UpdateDelete event on
 * the default EventBus. The current user's own row shows no checkbox.
 */
package com.pelnemex.hellotime.friends.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.CEvent.EditTextkey;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.utils.KeywordHighlighter;
import com.pelnemex.hellotime.friends.entity.CheckDeleteGroupUserBean;
import com.pelnemex.hellotime.model.core.UserManager;
import com.pelnemex.hellotime.model.greendao.GroupMember2;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class DeleteGroupUserAdapter extends BaseQuickAdapter implements EditTextkey{

    /**
     * Starts empty and is replaced through keyword(); it is the highlight term applied to
     * nicknames.
     */
    private String keyword = "";

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper,(CheckDeleteGroupUserBean) item);
    }

    public DeleteGroupUserAdapter(@Nullable List data) {
        super(R.layout.item_delete_groupuser, data);
    }

    protected void convertItem(final BaseViewHolder holder, CheckDeleteGroupUserBean helper) {
        ImageView iv_head = (ImageView)holder.getView(R.id.iv_head);
        TextView tv_name = (TextView)holder.getView(R.id.tv_name);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.check);

        // 自己不能被勾选删除
        if (helper.getGroupUserBean().getUserId().equals(UserManager.getInstance().getUserId())){
            // INVISIBLE rather than GONE keeps the checkbox's space, so this row stays aligned
            // with the others.
            checkBox.setVisibility(View.INVISIBLE);
        }else{
            checkBox.setVisibility(View.VISIBLE);
        }
        GroupMember2 member = helper.getGroupUserBean();
        ImageLoader2.getInstance().loadDefaultUser(mContext,member.getAvatar(),iv_head);
        tv_name.setText(KeywordHighlighter.highlight(mContext.getResources().getColor(R.color.blue_3872ff),member.getNickName(), keyword));
        // The checked state is restored from the bean before this bind's listener is attached.
        checkBox.setChecked(helper.isCheck());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The item is looked up by the holder's current position instead of through
                // helper, so a recycled holder updates the item it now shows.
                CheckDeleteGroupUserBean item = (CheckDeleteGroupUserBean) mData.get(holder.getLayoutPosition());
                item.setCheck(b);
                // The event is posted as sticky, so a subscriber that registers later still
                // receives the latest one.
                EventBus.getDefault().postSticky(new CEvent.UpdateDelete());
            }
        });
    }

    @Override
    public void keyword(String keyword) {
        // Takes effect only on the next bind; nothing is redrawn here.
        this.keyword = keyword;
    }
}
