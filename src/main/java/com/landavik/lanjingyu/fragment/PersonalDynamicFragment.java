/*
 * Shows one user's dynamic posts as a paged list in a pull-to-load-more recycler view, with a
 * footer, an empty-list tip and a custom load-more view. createView inflates and binds the views,
 * and initData must run after it to wire the adapter and listeners. Each page result goes through
 * showDynamicList: page 1 replaces the data, later pages append, and an empty result shows
 * flEmpty. Tapping an item stores its id, position and type, then opens DynamicDetailActivity with
 * request 100. When that screen returns, the row is removed or re-fetched, and the fetched entry
 * is written back at the stored position.
 */
package com.landavik.lanjingyu.fragment;

import app.util.ToastHelper;

import network.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.DynamicDetailActivity;
import com.landavik.lanjingyu.adapter.DynamicAdapter;
import com.landavik.lanjingyu.bean.AppointmentInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.api.ApiService;

import app.ui.CustomLoadMoreView;

/**
 * Implementing the listener lets the recycler call onRefresh and onLoadMore on this fragment once
 * initData registers it.
 */
public class PersonalDynamicFragment extends BaseFragment implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {

    @BindView(R.id.pm_recyclerView)
    PullLoadMoreRecyclerView mPmRecyclerView;
    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;
    private View rootView;
    private DynamicAdapter adapter;
    /**
     * Page numbers start at 1. Page 1 replaces the adapter data and any higher page appends;
     * onLoadMore raises the number before fetching, and a failed fetch lowers it again.
     */
    private int page = 1;
    private int pageSize;
    private int userId;
    /**
     * userId, position and type are filled when a row's action fires and read again in
     * onActivityResult and loadData, because request code 100 carries no row information.
     */
    private int position;
    private int type;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The inflated tree is cached, so a recreated view reuses it and ButterKnife binds only
        // once per fragment instance.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_personal_dynamic, null);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void initData() {
        // Pull-down refresh is switched off, and load-more stays off until a page with enough
        // items arrives in showDynamicList.
        mPmRecyclerView.setRefreshing(false);
        mPmRecyclerView.getSwipeRefreshLayout().setEnabled(false);
        mPmRecyclerView.setPushRefreshEnable(false);
        mPmRecyclerView.setLinearLayout();
        mPmRecyclerView.setOnPullLoadMoreListener(this);
        adapter = new DynamicAdapter(activity, this, R.layout.item_dynamic, 0);
        View noDataView = LayoutInflater.from(activity).inflate(R.layout.item_no_dynamic_tips, mPmRecyclerView, false);
        View footerView = LayoutInflater.from(activity).inflate(R.layout.item_personal_detail_footer, mPmRecyclerView, false);
        adapter.addFooterView(footerView);
        TextView tvNodataTips = noDataView.findViewById(R.id.tv_nodata_tips);
        // The tip uses the 她 wording when CityFragment.genderFlag is 1 and the 他 wording for any
        // other value.
        if (CityFragment.genderFlag == 1) {
            tvNodataTips.setText("她有点懒，还没有发动态");
        } else {
            tvNodataTips.setText("他有点懒，还没有发动态");
        }
        adapter.setEmptyView(noDataView);
        mPmRecyclerView.setAdapter(adapter);
        setItemClickListener();
        adapter.setLoadMoreView(new CustomLoadMoreView());
    }

    public void showDynamicList(List<AppointmentInfo> result) {
        // An empty result hides the recycler and shows flEmpty on any page, not only the first,
        // and it also turns load-more off.
        if (result.size() > 0) {
            mPmRecyclerView.setVisibility(View.VISIBLE);
            flEmpty.setVisibility(View.GONE);
            if (page == 1) {
                adapter.setNewData(result);
            } else {
                adapter.addData(result);
            }
            mPmRecyclerView.stopRefresh();
            // Load-more stays on only when the page held more than 5 items: 6 items enables it, 5
            // disables it.
            mPmRecyclerView.setPushRefreshEnable(result.size() > 5);
        } else {
            mPmRecyclerView.setVisibility(View.GONE);
            flEmpty.setVisibility(View.VISIBLE);
            mPmRecyclerView.setPushRefreshEnable(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check does not look at the request code, so result codes 1 and 2 reach onRefresh
        // from any screen.
        if (resultCode == 1 || resultCode == 2) {
            onRefresh();
        }
        // For the detail screen, RESULT_OK drops the row at the stored position, and any other
        // result re-fetches that single entry through loadData.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.remove(position);
            } else {
                loadData();
            }
        }
        // Either request code, when it returns RESULT_OK, asks the adapter to refresh the current
        // user.
        if (requestCode == 108 || requestCode == 373) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.refreshCurrentUser();
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The pre-increment makes showDynamicList see a page above 1, so the new items are
        // appended and do not replace the list.
        loadMoreDynamics(++page);
    }

    private void setItemClickListener() {
        adapter.setActionListener(new DynamicAdapter.ActionListener() {
            @Override
            public void onAction(int id, int position) {
                userId = id;
                PersonalDynamicFragment.this.position = position;
                // A position of -1 opens nothing, but userId and the stored position are still
                // overwritten.
                if (PersonalDynamicFragment.this.position != -1) {
                    type = adapter.getData().get(PersonalDynamicFragment.this.position).getPlazaInfo().getType();
                    Intent intent = new Intent(activity, DynamicDetailActivity.class);
                    intent.putExtra("plazaId", id);
                    intent.putExtra("type", type);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    private void loadMoreDynamics(int page) {
        Disposable disposable = ApiService.getInstance()
                .fetchOnlineList(page, pageSize, 2)
                .subscribe(new AppointmentListConsumer(), new ApiCallback("/c3/kzpi/quvav-vuu-uwzo") {
                    @Override
                    public void onError(ForestException e) {
                        ToastHelper.showBottom(activity, e.getMessage());
                        // Lowering the page lets the next load-more ask for the same page again,
                        // and stopRefresh runs after 1500 ms to clear the loading state.
                        PersonalDynamicFragment.this.page--;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPmRecyclerView.stopRefresh();
                            }
                        }, 1500);
                    }
                });
        // The subscription is added to disposables so it can be disposed together with the
        // fragment's other requests.
        disposables.add(disposable);
    }

    // Reloads the opened item; type 3 is requested with flag 1
    private void loadData() {
        Disposable disposable = ApiService.getInstance().fetchAppointment(userId, type == 3 ? 1 : 0)
                .subscribe(new WeakAppointmentConsumer(this), new ApiCallback("/c3/quvav/xpovwu") {
                    @Override
                    public void onError(ForestException e) {
                        ToastHelper.showBottom(App.getInstance(), e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    private class WeakAppointmentConsumer implements Consumer<AppointmentInfo> {

        private WeakReference<PersonalDynamicFragment> fragmentRef;

        private WeakAppointmentConsumer(PersonalDynamicFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(AppointmentInfo result) throws Exception {
            // This returns quietly once the fragment has been garbage-collected, so a late
            // response touches no views.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            PersonalDynamicFragment fragment = (PersonalDynamicFragment) this.fragmentRef.get();
            if (result != null && position != -1) {
                List<AppointmentInfo> list = fragment.adapter.getData();
                // The new entry takes its type from the entry it replaces. list.set swaps it in
                // place, and notifyItemChanged redraws only that row.
                result.setType(list.get(fragment.position).getType());
                list.set(fragment.position, result);
                fragment.adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Passes every fetched page to showDynamicList, which uses the page counter to choose between
     * replacing and appending.
     */
    private class AppointmentListConsumer implements Consumer<List<AppointmentInfo>> {

        @Override
        public void accept(List<AppointmentInfo> result) throws Exception {
            showDynamicList(result);
        }
    }
}
