/*
 * Stand-in for IndexStickyView's item click callback.
 */
package cn.ittiger.indexlist.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View childView, int position, T item);
}
