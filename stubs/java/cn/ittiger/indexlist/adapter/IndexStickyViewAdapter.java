/*
 * Stand-in for IndexStickyView's list adapter: the items, sorted into index groups by the view,
 * with a row per index title and a row per item.
 */
package cn.ittiger.indexlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import cn.ittiger.indexlist.entity.BaseEntity;
import cn.ittiger.indexlist.listener.OnItemClickListener;

public abstract class IndexStickyViewAdapter<T extends BaseEntity> {

    private List<T> data;
    private OnItemClickListener<T> listener;
    private Runnable observer;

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

    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.run();
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return listener;
    }

    public void setObserver(Runnable observer) {
        this.observer = observer;
    }
}
