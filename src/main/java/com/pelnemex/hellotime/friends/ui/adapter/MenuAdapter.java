/*
 * Menu rows shown as a header of the indexed friend list. Each row draws its icon and title from
 * its MenuEntity; the hint string is held by the adapter and shown only on the first row.
 */
package com.pelnemex.hellotime.friends.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.friends.entity.MenuEntity;

import java.util.List;

import cn.ittiger.indexlist.adapter.IndexHeaderFooterAdapter;

/**
 * The menu rows above the friend list; the first row can carry a hint, such as a new application.
 */
public class MenuAdapter extends IndexHeaderFooterAdapter<MenuEntity> {

    private final Context context;
    /**
     * Empty until keyword is called, so no row shows a hint at first.
     */
    private String hint = "";

    /**
     * indexName and indexValue go to the library unchanged.
     */
    public MenuAdapter(Context context, String indexName, String indexValue, List<MenuEntity> data) {
        super(indexName, indexValue, data);
        this.context = context;
    }

    /** Shows the hint on the first row. */
    public void keyword(String hint) {
        this.hint = hint;
        // Rebinds every row; only row 0 picks up the new text.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The item layout must contain iv_icon, tv_title and tv_hint, all looked up in the bind
        // below.
        return MyFriendsAdapter.holder(LayoutInflater.from(context).inflate(R.layout.item_friend_menu, parent, false));
    }

    /**
     * Other rows are set to "" explicitly because holders are recycled, and a holder last used for
     * row 0 would otherwise keep the hint.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, MenuEntity itemData) {
        ((ImageView) holder.itemView.findViewById(R.id.iv_icon)).setImageResource(itemData.getIconRes());
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(itemData.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_hint)).setText(position == 0 ? hint : "");
    }
}
