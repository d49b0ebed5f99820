/*
 * Shows a paged list of coin bill entries with pull-to-refresh and load-more. onCreate binds
 * views, sets up the list and fetches page 1. Refresh resets page to 1, and load-more advances it
 * before calling loadBills. A successful response goes through BillCallback into showBills, which
 * replaces the list on page 1 and appends on later pages. A failed one rolls the page counter back
 * after a delay. The shared page field is the only record of which page is being fetched.
 */
package com.landavik.lanjingyu.activity;

import app.api.ApiService;

import network.ApiCallback;

import app.util.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.WalletEventAdapter;
import com.landavik.lanjingyu.bean.CoinBillBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * 类描述：账户明细
 **/
public class AccountDetailsActivity extends BaseActivity implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.prl_list)
    public PullLoadMoreRecyclerView mRvList;
    public WalletEventAdapter adapter;
    /**
     * One-based page of the next or in-flight request. showBills reads it when the response
     * arrives to decide whether to replace or append.
     */
    public int page = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountDetailsActivity.class);
        context.startActivity(intent);
    }

    public final void initList() {
        mRvList.getRecyclerView();
        // Starts in the refreshing state because onCreate fetches page 1 at once. stopRefresh in
        // showBills or in the error path ends it.
        mRvList.setRefreshing(true);
        mRvList.setPullRefreshEnable(true);
        mRvList.setLinearLayout();
        mRvList.setOnPullLoadMoreListener(this);

        adapter = new WalletEventAdapter(false);
        mRvList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_view2, mRvList);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        ButterKnife.bind(this);
        mTvTitle.setText("明细");
        initList();
        loadBills();
    }

    @Override public void onRefresh() {
        this.page = 1;
        loadBills();
    }

    @OnClick({2131296814})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.btn_back:
            onBackPressed();
            break;
        }
    }

    @Override public void onLoadMore() {
        // Advanced before the request so that loadBills asks for the next page. The error path
        // undoes it.
        page++;

        loadBills();
    }

    public final void loadBills() {
        Disposable disposable = ApiService.getInstance().fetchCoinBill(page).subscribe(new BillCallback(this), new ApiCallback("/c3/kzpi/mrwh-nwuu") {
            @Override public void onError(ForestException e) {
                e.printStackTrace();
                ToastHelper.showBottom(App.getInstance(), e.getMessage());

                // After 1.5 seconds the page counter and the list state are restored. Nothing is
                // requested again here.
                new Handler().postDelayed(() -> {
                    retryLoad();
                }, 1500);
            }

            private void retryLoad() {
                // Rolls back a failed load-more. If page 3 fails, page returns to 2, so the next
                // load-more asks for 3 again. A failed page-1 request only stops the spinner.
                if (page != 1) {
                    page--;
                    mRvList.setLoadMoreFailed();
                }
                mRvList.stopRefresh();
            }
        });
        compositeDisposable.add(disposable);
    }


    /**
     * Holds the activity weakly, so the pending request does not keep it reachable. Once the
     * activity is collected, the result is dropped.
     */
    public static class BillCallback implements Consumer<CoinBillBean> {
        public WeakReference<AccountDetailsActivity> activityRef;

        public BillCallback(AccountDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override public void accept(CoinBillBean coinBillBean) {
            if (this.activityRef == null || this.activityRef.get() == null)
                return;

            AccountDetailsActivity activity = activityRef.get();
            // A next value of 0 disables further load-more. Any other value keeps it enabled.
            activity.mRvList.setPushRefreshEnable(coinBillBean.getNext() != 0);
            activity.showBills(coinBillBean.getDetailList());
        }
    }

    public void showBills(List<CoinBillBean.DetailListBean> detailList) {
        if (page == 1) {
            adapter.setNewData(detailList);
        } else {
            adapter.addData(detailList);
        }
        mRvList.stopRefresh();
    }
}
