/*
 * Supplies the list adapter library's LoadMoreView with the footer layout and the ids of its
 * loading, load-failed and load-ended views, which it switches between.
 */
package app.ui;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.landavik.lanjingyu.R;

/**
 * 列表的加载更多视图
 */
public final class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
