/*
 * Finds each view the activity needs in a source view by id, assigns it to the matching activity
 * field after a type check, and wires four clickable views to onViewClicked through debounced
 * listeners. The one-argument constructor uses the window's decor view as the source. The four
 * clickable views are also kept in this object so unbind can detach their listeners. unbind nulls
 * the activity's fields, and calling it a second time throws.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private AddFriendActivity target;

    /**
     * Kept separately from the activity's fields so their listeners can still be removed after
     * those fields are nulled.
     */
    private View viewIvBreack;
    private View viewTvAgree;
    private View viewTvDeleter;
    private View viewTvSend;

    @UiThread
    public AddFriendActivity_ViewBinding(AddFriendActivity target) {
        // The decor view spans the whole window, so every id in the activity's content layout can
        // be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
        this.target = target;

        View view;
        // Fails with this description if the id is absent; the same view is both stored in a field
        // and given a click listener.
        view = Utils.findRequiredView(source, R.id.iv_breack, "field 'ivBreack' and method 'onViewClicked'");
        // castView checks that the found view really is a TextView before assigning it.
        target.ivBreack = Utils.castView(view, R.id.iv_breack, "field 'ivBreack'", TextView.class);
        viewIvBreack = view;
        // The debounced listener drops a second click that arrives before the main thread runs
        // again, so a quick double tap does not trigger an action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are found and type-checked in a single call.
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.ivIsRealName = Utils.findRequiredViewAsType(source, R.id.iv_isRealName, "field 'ivIsRealName'", ImageView.class);
        target.tvTotalTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_total_Time_minute, "field 'tvTotalTimeMinute'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvDonateNum = Utils.findRequiredViewAsType(source, R.id.tv_donateNum, "field 'tvDonateNum'", TextView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
        // Same pattern for the add-friend button, which leads to applyFriend through
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
        target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        viewTvAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
        target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
        target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
        // Same pattern for the chat button.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        viewTvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern for the delete button, which opens the confirmation dialog.
        view = Utils.findRequiredView(source, R.id.tv_deleter, "field 'tvDeleter' and method 'onViewClicked'");
        target.tvDeleter = Utils.castView(view, R.id.tv_deleter, "field 'tvDeleter'", TextView.class);
        viewTvDeleter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AddFriendActivity target = this.target;
        // A second unbind throws IllegalStateException instead of acting on an already cleared
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity with no references to the views.
        target.ivBreack = null;
        target.tvNickname = null;
        target.ivHead = null;
        target.ivIsRealName = null;
        target.tvTotalTimeMinute = null;
        target.tvNum = null;
        target.tvDonateNum = null;
        target.tvNick = null;
        target.tvData = null;
        target.tvGrade = null;
        target.edContent = null;
        target.tvAgree = null;
        target.tvLevel = null;
        target.layout = null;
        target.llAdd = null;
        target.llSend = null;
        target.llData = null;
        target.tvSend = null;
        target.tvDeleter = null;

        // The anonymous listeners capture the activity, so each is detached before its view
        // reference is dropped.
        viewIvBreack.setOnClickListener(null);
        viewIvBreack = null;
        viewTvAgree.setOnClickListener(null);
        viewTvAgree = null;
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
        viewTvDeleter.setOnClickListener(null);
        viewTvDeleter = null;
    }
}
