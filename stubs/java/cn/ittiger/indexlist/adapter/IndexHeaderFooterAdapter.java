/*
 * Stand-in for IndexStickyView's header and footer adapter: fixed rows above or below the list,
 * under one index title.
 */
package cn.ittiger.indexlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import cn.ittiger.indexlist.entity.BaseEntity;

public abstract class IndexHeaderFooterAdapter<T extends BaseEntity> extends ObservedAdapter<T> {

    private final String indexName;
    private final List<T> data;

    public IndexHeaderFooterAdapter(String indexName, String indexValue, List<T> data) {
        this.indexName = indexName;
        this.data = data;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position, T itemData);

    public String getIndexName() {
        return indexName;
    }

    public List<T> getData() {
        return data;
    }
}
