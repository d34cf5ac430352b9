package com.melveza.realmadrid.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that calls onLoadMore once when its last row comes into view, and again only after
 * onLoadMoreComplete. It adds no header or footer, so click positions index the caller's list.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
	private OnLoadMoreListener	onLoadMoreListener;
	private boolean							isLoadingMore	= false;

	public LoadMoreListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onLoadMoreListener != null && !isLoadingMore && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			isLoadingMore = true;
			onLoadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onLoadMoreComplete() {
		isLoadingMore = false;
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}
}
