/*
 * Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh, not served by any
 * registry): the type of the layout handed to the refresh and load-more listeners.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
