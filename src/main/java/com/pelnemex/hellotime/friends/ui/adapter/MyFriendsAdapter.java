/*
 * Adapter for the sticky indexed friend list: the library asks for index headers and friend rows
 * separately, and each gets its own layout and bind step. Its static holder helper is shared with
 * the header and footer adapters in this package, which use the same plain holder type.
 */
package com.pelnemex.hellotime.friends.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.friends.entity.MyFriendsEntity;

import java.util.List;

import cn.ittiger.indexlist.adapter.IndexStickyViewAdapter;

/**
 * The friend rows of the indexed list: avatar and nickname, under their index letter.
 */
public class MyFriendsAdapter extends IndexStickyViewAdapter<MyFriendsEntity> {

    private final Context context;

    public MyFriendsAdapter(Context context, List<MyFriendsEntity> data) {
        super(data);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent) {
        // The header layout's root is a TextView; the index bind casts itemView to it.
        return holder(LayoutInflater.from(context).inflate(R.layout.item_friend_index, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // item_my_friend must contain tv_name and iv_head.
        return holder(LayoutInflater.from(context).inflate(R.layout.item_my_friend, parent, false));
    }

    /**
     * Shows the index name string the library passes in.
     */
    @Override
    public void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexName) {
        ((TextView) holder.itemView).setText(indexName);
    }

    /**
     * Views are looked up on each bind because the holder keeps no references.
     */
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, MyFriendsEntity itemData) {
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(itemData.getNick());
        ImageLoader2.getInstance().loadDefaultUser(context, itemData.getAvatar(),
                (ImageView) holder.itemView.findViewById(R.id.iv_head));
    }

    /**
     * RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view; it
     * stores nothing beyond itemView.
     */
    static RecyclerView.ViewHolder holder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
