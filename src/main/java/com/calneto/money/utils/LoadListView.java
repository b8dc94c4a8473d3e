package com.calneto.money.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its listener for the next page when it is scrolled to its end.
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {
    private ILoadListener2 listener;
    /**
     * A page has been asked for at this row count and has not arrived yet.
     */
    private boolean isLoading;
    private int loadingCount;
    /**
     * The last page has arrived; paging starts again once the list is emptied.
     */
    private boolean isComplete;

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view listens to its own scrolling. A later setOnScrollListener call would replace
        // this and stop paging.
        setOnScrollListener(this);
    }

    public void setInterface(ILoadListener2 listener) {
        this.listener = listener;
    }

    public void loadComplete() {
        isComplete = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An emptied list, as after a refresh, lets paging start again after loadComplete.
        if (totalItemCount == 0) {
            isComplete = false;
        }
        // A changed row count means the page that was asked for has arrived, so another may be
        // asked for.
        if (totalItemCount != loadingCount) {
            isLoading = false;
        }
        // Asks once per row count, when the last row is on screen. An empty list never asks.
        if (listener != null && !isLoading && !isComplete && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            isLoading = true;
            loadingCount = totalItemCount;
            listener.onLoad();
        }
    }

    public interface ILoadListener2 {
        void onLoad();
    }
}
