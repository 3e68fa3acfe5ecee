/*
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: an item that says which layout
 * type it is shown with.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
