/*
 * Stand-in for IndexStickyView's header and footer adapter: fixed rows above or below the list,
 * under one index title.
 */
package cn.ittiger.indexlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import cn.ittiger.indexlist.entity.BaseEntity;
import cn.ittiger.indexlist.listener.OnItemClickListener;

public abstract class IndexHeaderFooterAdapter<T extends BaseEntity> {

    private final String indexName;
    private final String indexValue;
    private final List<T> data;
    private OnItemClickListener<T> listener;
    private Runnable observer;

    public IndexHeaderFooterAdapter(String indexName, String indexValue, List<T> data) {
        this.indexName = indexName;
        this.indexValue = indexValue;
        this.data = data;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position, T itemData);

    public String getIndexName() {
        return indexName;
    }

    public String getIndexValue() {
        return indexValue;
    }

    public List<T> getData() {
        return data;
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
