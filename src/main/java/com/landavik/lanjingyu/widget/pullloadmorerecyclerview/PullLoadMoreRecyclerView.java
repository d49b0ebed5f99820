/*
 * A FrameLayout that wraps a SwipeRefreshLayout around a RecyclerView and routes the
 * pull-to-refresh gesture and BaseQuickAdapter's load-more callback to one OnPullLoadMoreListener.
 * onRefresh sets the isRefreshing flag before dispatching, and only stopRefresh clears it and
 * hides the spinner. Callers report load-more outcomes back through setPushRefreshEnable and
 * setLoadMoreFailed. initView must build the views first, because the layout-manager setters and
 * the adapter setters all use recyclerView, and the adapter setters also register this view as the
 * load-more listener.
 */
package com.landavik.lanjingyu.widget.pullloadmorerecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landavik.lanjingyu.R;

public class PullLoadMoreRecyclerView extends FrameLayout
        implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public OnPullLoadMoreListener pullLoadMoreListener;
    public Context context;
    /**
     * A guard kept apart from SwipeRefreshLayout's own spinner state; onRefresh sets it to true,
     * and it returns to false only through stopRefresh or setIsRefresh(false).
     */
    public boolean isRefreshing = false;          // 是否正在刷新
    public boolean pullRefreshEnable = true;     // 可刷新标记
    public BaseQuickAdapter adapter;

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //结束下拉刷新
    public void stopRefresh() {
        isRefreshing = false;
        // The spinner is hidden through a posted runnable, and only if pull refresh is enabled
        // when that runnable runs.
        setRefreshing(false);
    }

    public void dispatchRefresh() {
        if (pullLoadMoreListener != null) {
            // With no listener set, nothing is dispatched, but onRefresh has already set the flag,
            // so later pulls stay ignored until stopRefresh.
            pullLoadMoreListener.onRefresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {         //上拉加载回调事件
        if (pullLoadMoreListener != null) {
            pullLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onRefresh() {                                //下拉刷新
        // A pull made while a refresh is still pending is dropped, so the listener gets at most
        // one onRefresh for each stopRefresh.
        if (!isRefreshing()) {
            setIsRefresh(true);
            dispatchRefresh();
        }
    }

    //设置分页适配器，默认有上拉加载
    public void setAdapter(final BaseQuickAdapter quickAdapter) {
        if (quickAdapter != null) {
            adapter = quickAdapter;
            // The adapter calls onLoadMoreRequested on this view when the list is scrolled near
            // its end; a null adapter is ignored and the previous one is kept.
            quickAdapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(quickAdapter);
        }
    }

    //设置网格样式
    public void setGridLayout(int spanCount) {
        // Uses the context stored by initView.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(context, spanCount);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    //下拉刷新是否可用
    public void setPullRefreshEnable(boolean enable) {
        // The stored flag is the one setRefreshing checks later; setting it false also turns off
        // the swipe gesture.
        pullRefreshEnable = enable;
        setSwipeRefreshEnable(enable);
    }

    //设置上拉加载更多
    public void setPushRefreshEnable(boolean enable) {
        if (adapter != null) {
            if (enable) {
                // true reports the current page as loaded so more can be requested; false tells
                // the adapter there is no more data.
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(false);
            }
        }
    }

    //设置瀑布流
    public void setStaggeredGridLayout(int spanCount) {
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler,
                                         RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    // 忽略布局时的异常
                }
            }
        };
        recyclerView.setLayoutManager(mStaggeredGridLayoutManager);
    }

    //重置上拉加载更多
    public void resetLoadMoreListener() {
        if (adapter != null) {
            // Registers this view again as the adapter's load-more listener, e.g. after
            // setAdapterAndLoadMore was called with false.
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
    }

    //加载组件
    public final void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pull_loadmore_layout, null);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // The spinner cycles through these two colours.
        swipeRefreshLayout.setColorSchemeResources(R.color.color_A562FD, //进度条颜色值
                android.R.color.holo_orange_dark);
        // Pull gestures arrive at onRefresh in this class.
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        addView(view);
    }


    //设置上拉加载失败
    public void setLoadMoreFailed() {
        if (adapter != null) {
            // Marks the current load-more attempt as failed in the adapter's footer.
            adapter.loadMoreFail();
        }
    }

    //设置Adapter上拉是否加载
    public void setAdapterAndLoadMore(final BaseQuickAdapter quickAdapter, final boolean isLoadRreshment) {
        if (quickAdapter != null) {
            adapter = quickAdapter;

            // When false, the adapter is attached without a load-more listener, so
            // onLoadMoreRequested never fires for it until resetLoadMoreListener is called.
            if (isLoadRreshment) {
                quickAdapter.setOnLoadMoreListener(this, recyclerView);
            }

            recyclerView.setAdapter(quickAdapter);

        }
    }

    //设置线性表
    public void setLinearLayout() {
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
    }


    /**
     * Static accessors used by the anonymous runnable in setRefreshing.
     */
    public static boolean isPullRefreshEnabled(PullLoadMoreRecyclerView view) {
        return view.pullRefreshEnable;
    }

    public static SwipeRefreshLayout getSwipeLayout(PullLoadMoreRecyclerView view) {
        return view.swipeRefreshLayout;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public boolean getPullRefreshEnable() {
        return pullRefreshEnable;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public boolean getSwipeRefreshEnable() {
        // Reports the SwipeRefreshLayout's enabled state, which can differ from pullRefreshEnable
        // if setSwipeRefreshEnable was called directly.
        return swipeRefreshLayout.isEnabled();
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    //设置刷新下拉加载布局的颜色
    public void setColorSchemeResources(int... colors) {
        swipeRefreshLayout.setColorSchemeResources(colors);
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefreshing = isRefresh;
    }

    public void setOnPullLoadMoreListener(OnPullLoadMoreListener pullLoadMoreListener) {
        this.pullLoadMoreListener = pullLoadMoreListener;
    }

    //设置刷新状态
    public void setRefreshing(final boolean refreshing) {
        // The enable check runs when the posted runnable executes, not at call time; if pull
        // refresh is disabled by then, the spinner state is left unchanged.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isPullRefreshEnabled(PullLoadMoreRecyclerView.this)) {
                    getSwipeLayout(PullLoadMoreRecyclerView.this).setRefreshing(refreshing);
                }
            }
        });
    }

    public void setSwipeRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    //滚动到顶部
    public void scrollToTop() {
        // Jumps to the first item without smooth scrolling.
        recyclerView.scrollToPosition(0);
    }

    //是否正在刷新
    public boolean isRefreshing() {
        return isRefreshing;
    }

    /**
     * onRefresh fires for a pull gesture and onLoadMore when the adapter requests the next page.
     */
    public interface OnPullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
