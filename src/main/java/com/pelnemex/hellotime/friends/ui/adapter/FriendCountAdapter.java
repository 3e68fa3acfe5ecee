/*
 * A single-row footer for the indexed friend list that shows a count held in this adapter rather
 * than in its data. The count is changed through updateCount, which redraws the row.
 */
package com.pelnemex.hellotime.friends.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.friends.entity.MenuEntity;

import java.util.ArrayList;
import java.util.Collections;

import cn.ittiger.indexlist.adapter.IndexHeaderFooterAdapter;

/**
 * The row below the friend list with the number of friends.
 */
public class FriendCountAdapter extends IndexHeaderFooterAdapter<MenuEntity> {

    private final Context context;
    private int count;

    public FriendCountAdapter(Context context, int count) {
        // One placeholder entry gives the footer exactly one row; its content is never read.
        super(null, null, new ArrayList<>(Collections.singletonList(new MenuEntity("", 0))));
        this.context = context;
        this.count = count;
    }

    public void updateCount(int count) {
        this.count = count;
        // Rebinds the row so the new count is drawn.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // item_friend_index has a TextView as root; the bind below casts itemView to it.
        return MyFriendsAdapter.holder(LayoutInflater.from(context).inflate(R.layout.item_friend_index, parent, false));
    }

    /**
     * Ignores position and item: a count of 12 shows 12位联系人.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, MenuEntity itemData) {
        ((TextView) holder.itemView).setText(count + "位联系人");
    }
}
