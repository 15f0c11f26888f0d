// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout): the type handed to the refresh listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
