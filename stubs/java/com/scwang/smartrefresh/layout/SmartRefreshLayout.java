// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout): a plain FrameLayout that holds its content.
// It has no pull gesture or header/footer; autoRefresh() and autoLoadMore() start a refresh or a load-more by
// calling the listener.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /**
     * The listener runs at once inside this call here, with no header animation first as in
     * SmartRefreshLayout.
     */
    public boolean autoRefresh() {
        if (refreshListener == null) {
            return false;
        }
        refreshListener.onRefresh(this);
        return true;
    }

    public boolean autoLoadMore() {
        if (loadMoreListener == null || !enableLoadMore || noMoreData) {
            return false;
        }
        loadMoreListener.onLoadMore(this);
        return true;
    }

    /**
     * Empty in this stub, while SmartRefreshLayout ends the running refresh and closes its header.
     */
    public void finishRefresh() {
    }

    public void finishRefresh(boolean success) {
    }

    /**
     * Empty in this stub, while SmartRefreshLayout ends the running load-more and closes its
     * footer.
     */
    public void finishLoadMore() {
    }

    public void finishLoadMore(boolean success) {
    }

    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
    }

    public void resetNoMoreData() {
        noMoreData = false;
    }
}
