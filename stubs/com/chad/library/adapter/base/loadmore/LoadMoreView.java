// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served in this API): the load-more row of a BaseQuickAdapter.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The row shown under the list while paging. Its layout holds one view for each of the loading,
 * failed and no-more states; the adapter shows the one that fits its state.
 */
public abstract class LoadMoreView {
    /** Waiting: the next time the row is bound, the adapter asks for the next page. */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    /** The last page failed; tapping the row asks again. */
    public static final int STATUS_FAIL = 3;
    /** No more pages. */
    public static final int STATUS_END = 4;

    public abstract int getLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadFailViewId();

    public abstract int getLoadEndViewId();

    /**
     * Makes the row view; by default from getLayoutId().
     */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /**
     * Shows the state view for status and hides the other two.
     */
    public void convert(BaseViewHolder holder, int status) {
        // Unlike the library class, which keeps the status itself (set with setLoadMoreStatus) and
        // reads it in convert(holder), this stub keeps no status and takes it as an argument.
        show(holder, getLoadingViewId(), status == STATUS_LOADING);
        show(holder, getLoadFailViewId(), status == STATUS_FAIL);
        show(holder, getLoadEndViewId(), status == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
