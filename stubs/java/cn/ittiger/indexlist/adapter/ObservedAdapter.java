/*
 * Stand-in for IndexStickyView: what its list adapter and its header and footer adapters share,
 * the item click callback and the view that redraws when their data changes.
 */
package cn.ittiger.indexlist.adapter;

import cn.ittiger.indexlist.listener.OnItemClickListener;

abstract class ObservedAdapter<T> {

    private OnItemClickListener<T> listener;
    private Runnable observer;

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
