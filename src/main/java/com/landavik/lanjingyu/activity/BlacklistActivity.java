/*
 * Shows the user's blacklist in a pull-to-refresh list and lets each row be unblocked or blocked
 * again. onCreate binds the views and registers with EventBus. initView then sets up the list and
 * adapter and starts the first fetchBlacklist request, and onRefresh repeats that request. Tapping
 * a row opens PersonalDetailsActivity and records the row in clickedPosition, which OnAddBlack
 * later uses to remove it. The option button chooses removeBlacklist or addBlacklist from its
 * current label. Each response goes to a static consumer that holds the activity weakly and
 * updates the adapter through the static helpers.
 */
package com.landavik.lanjingyu.activity;

import app.util.ToastHelper;

import network.ApiCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.BlacklistAdapter;
import com.landavik.lanjingyu.bean.AddBalckList;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.api.ApiService;

import io.reactivex.functions.Consumer;

public class BlacklistActivity extends BaseActivity implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {


    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.txt_title)
    public TextView mTxtTitle;

    @BindView(R.id.iv_back)
    public ImageView mIvImage;

    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;

    @BindView(R.id.ll_appointment_nodatas)
    public LinearLayout llAppointmentNodatas;


    /**
     * Created in initView. Static consumers reach it through getAdapter.
     */
    public BlacklistAdapter blacklistAdapter;

    /**
     * Holds the index of the last tapped row (0 before any tap). It is written on each row tap and
     * read by OnAddBlack.
     */
    public int clickedPosition;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy, so OnAddBlack receives events
        // for the activity's whole lifetime, including while the details screen is on top.
        EventBus.getDefault().register(this);
        initView();
        // This must follow initView, which creates blacklistAdapter; called earlier, it would
        // throw NullPointerException.
        setItemListeners();
    }

    // Drops the last opened entry when it was unblocked on the details screen started from here
    @Subscribe
    public void OnAddBlack(AddBalckList event) {
        // Acts only on events that report not black and carry start code 115, the same code this
        // class passes to PersonalDetailsActivity.start. Every other event is ignored.
        if (!event.isBlack && 115 == event.startCode) {
            blacklistAdapter.remove(clickedPosition);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public final void initView() {
        mTxtTitle.setText("黑名单");
        mPlmRecycler.getRecyclerView().setVerticalScrollBarEnabled(true);
        // The spinner shows at once for the first load. Push refresh is turned off here and again
        // after each successful load, so the whole list comes from a single request.
        mPlmRecycler.setRefreshing(true);
        mPlmRecycler.setPushRefreshEnable(false);
        mPlmRecycler.setLinearLayout();
        mPlmRecycler.setOnPullLoadMoreListener(this);
        blacklistAdapter = new BlacklistAdapter(this);
        mPlmRecycler.setAdapter(blacklistAdapter);
        loadBlacklist();
    }

    public final void setItemListeners() {
        blacklistAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPosition = position;
                UserInfo userInfo = blacklistAdapter.getData().get(position);
                // Passes the avatar, the nickname and the uid narrowed to int, followed by 9 and
                // 115; 115 is the start code that OnAddBlack checks.
                PersonalDetailsActivity.start(BlacklistActivity.this, userInfo.getAvatar(),
                        userInfo.getNickname(), (int) userInfo.getUid(), 9, 115);
            }
        });
        blacklistAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.option) {
                    UserInfo userInfo = blacklistAdapter.getData().get(position);
                    int userId = (int) userInfo.getUid();
                    TextView optionText = (TextView) view;
                    String buttonText = optionText.getText().toString();
                    // The action follows the label the adapter currently shows. Text equal to the
                    // blacklist_del string sends removeBlacklist; any other text sends
                    // addBlacklist.
                    if (getString(R.string.blacklist_del).equals(buttonText)) {
                        unblockUserAt(BlacklistActivity.this, userId, position);

                    } else {
                        blockUserAt(BlacklistActivity.this, userId, position);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh replaces the whole list with a fresh fetch; there is no paging.
        loadBlacklist();
    }

    @Override
    public void onLoadMore() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    // Business logic methods for InnerClass access
    public static BlacklistAdapter getAdapter(BlacklistActivity activity) {
        return activity.blacklistAdapter;
    }

    public static void unblockUserAt(BlacklistActivity activity, int userId, int position) {
        activity.removeFromBlacklist(userId, position);
    }

    public static int setClickedPosition(BlacklistActivity activity, int position) {
        return activity.clickedPosition = position;
    }

    public static void blockUserAt(BlacklistActivity activity, int userId, int position) {
        activity.addToBlacklist(userId, position);
    }

    public final void loadBlacklist() {
        // Success goes to BlacklistLoadConsumer. On error, the empty view replaces the list, the
        // exception message (or the fixed text) is toasted, and the spinner stops.
        Disposable disposable = ApiService.getInstance().fetchBlacklist()
                .subscribe(new BlacklistLoadConsumer(this),
                        new ApiCallback("/c3/kzpi/nuvml-uwzo") {
                            @Override
                            public void onError(ForestException e) {
                                llAppointmentNodatas.setVisibility(View.VISIBLE);
                                mPlmRecycler.setVisibility(View.GONE);
                                String errorMessage = e.getMessage();
                                ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(errorMessage) ? "获取黑名单失败，请重试" : errorMessage);
                                mPlmRecycler.stopRefresh();
                            }
                        });
        this.disposable.add(disposable);
    }

    public final void removeFromBlacklist(int userId, int position) {
        // On ret 0, UnblockResultConsumer updates the adapter row at position. A request error
        // toasts the exception message, or the fixed text when that message is empty.
        this.disposable.add(ApiService.getInstance().removeBlacklist(userId)
                .subscribe(new UnblockResultConsumer(this, userId, position),
                        new ApiCallback("/c3/kzpi/nuvml-xpu") {
                            @Override
                            public void onError(ForestException e) {
                                String errorMessage = e.getMessage();
                                ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(errorMessage) ? "解除黑名单失败，请重试" : errorMessage);
                            }
                        }));
    }

    public final void addToBlacklist(int userId, int position) {
        // This works like removeFromBlacklist, but its error toast always uses the fixed text and
        // ignores the exception message.
        this.disposable.add(ApiService.getInstance().addBlacklist(userId)
                .subscribe(new BlockResultConsumer(this, userId, position),
                        new ApiCallback("/c3/kzpi/nuvml") {
                            @Override
                            public void onError(ForestException e) {
                                ToastHelper.showBottom(App.getInstance(), "加入黑名单失败，请重试");
                            }
                        }));
    }

    /**
     * Receives the fetched list. The activity is held weakly, so a late response after the screen
     * closes is ignored.
     */
    public static class BlacklistLoadConsumer implements Consumer<List<UserInfo>> {

        public WeakReference<BlacklistActivity> activityRef;

        public BlacklistLoadConsumer(BlacklistActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<UserInfo> userInfoList) {
            if (activityRef != null && activityRef.get() != null) {
                BlacklistActivity activity = activityRef.get();
                // A null list and an empty list are treated alike. For example, a response of zero
                // users hides mPlmRecycler and shows llAppointmentNodatas.
                if (userInfoList != null && userInfoList.size() != 0) {
                    activity.llAppointmentNodatas.setVisibility(View.GONE);
                    activity.mPlmRecycler.setVisibility(View.VISIBLE);
                    // setNewData replaces the adapter's contents with the response, so a refresh
                    // does not append duplicates of rows already shown.
                    BlacklistActivity.getAdapter(activity).setNewData(userInfoList);
                    activity.mPlmRecycler.stopRefresh();
                } else {
                    activity.llAppointmentNodatas.setVisibility(View.VISIBLE);
                    activity.mPlmRecycler.setVisibility(View.GONE);
                }
                activity.mPlmRecycler.setPushRefreshEnable(false);
            }
        }
    }

    /**
     * Handles the removeBlacklist response for one row. It carries the user id and row position
     * captured at click time.
     */
    public static class UnblockResultConsumer implements Consumer<ResultObject> {

        public WeakReference<BlacklistActivity> activityRef;
        public int userId;
        public int position;

        public UnblockResultConsumer(BlacklistActivity activity, int userId, int position) {
            activityRef = new WeakReference<>(activity);
            this.userId = userId;
            this.position = position;
        }

        @Override
        public void accept(ResultObject resultObject) {
            // Only ret 0 counts as success. Any other value shows the failure toast through the
            // application context, even if the activity is gone. A success that arrives after the
            // activity has been collected changes nothing.
            if (resultObject.getRet() == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    BlacklistActivity.getAdapter(activityRef.get()).block((long) userId, position);
                }
            } else {
                ToastHelper.showBottom(App.getInstance(), "解除黑名单失败，请重试");
            }
        }
    }

    /**
     * Handles the addBlacklist response for one row, carrying the same user id and position as the
     * request.
     */
    public static class BlockResultConsumer implements Consumer<ResultObject> {

        public WeakReference<BlacklistActivity> activityRef;
        public int userId;
        public int position;

        public BlockResultConsumer(BlacklistActivity activity, int userId, int position) {
            activityRef = new WeakReference<>(activity);
            this.userId = userId;
            this.position = position;
        }

        @Override
        public void accept(ResultObject resultObject) {
            // The same rule applies as in UnblockResultConsumer: ret 0 updates the row if the
            // activity still exists, and any other value toasts the fixed failure text.
            if (resultObject.getRet() == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    BlacklistActivity.getAdapter(activityRef.get()).unblock((long) userId, position);
                }
            } else {
                ToastHelper.showBottom(App.getInstance(), "加入黑名单失败，请重试");
            }
        }
    }
}
