/*
 * Stand-in for IndexStickyView's list adapter: the items, sorted into index groups by the view,
 * with a row per index title and a row per item.
 */
package cn.ittiger.indexlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import cn.ittiger.indexlist.entity.BaseEntity;

public abstract class IndexStickyViewAdapter<T extends BaseEntity> extends ObservedAdapter<T> {

    private List<T> data;

    public IndexStickyViewAdapter(List<T> data) {
        this.data = data;
    }

    public abstract RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexName);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, T itemData);

    public List<T> getData() {
        return data;
    }

    /** Replaces the items and redraws the list. */
    public void reset(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
