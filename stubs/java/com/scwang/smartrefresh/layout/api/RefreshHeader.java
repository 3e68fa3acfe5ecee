/*
 * Stand-in for SmartRefreshLayout's RefreshHeader: the view shown above the content while it
 * refreshes.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
