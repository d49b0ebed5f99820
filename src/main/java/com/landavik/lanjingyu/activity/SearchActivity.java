/*
 * Searches users by name and shows them in a two-column staggered grid with pull-to-refresh and
 * load-more. A new search comes from the IME search action, the search icon or a pull; it runs
 * through onRefresh, which resets page to 1 and calls requestSearch. Results arrive in
 * SearchResultConsumer, which holds the activity weakly, sets whether more pages exist and hands
 * the list to showResults. That method replaces or appends to cityList, the same list the adapter
 * renders. onLoadMore advances page, and a failed request rolls it back. Tapping a result opens
 * PersonalDetailsActivity only when its gender differs from the signed-in user's.
 */
package com.landavik.lanjingyu.activity;

import user.UserManager;

import network.ApiCallback;

import app.util.ToastHelper;
import app.util.DisplayUtils;
import app.util.PrefsStore;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.CityGridAdapter;
import com.landavik.lanjingyu.bean.CityForestListBean;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.CityForestObjectBean;
import com.landavik.lanjingyu.comment.RecycleviewDecorationCity;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.fragment.CityFragment;
import com.landavik.lanjingyu.widget.ClearEditText;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.api.ApiService;

public class SearchActivity extends BaseActivity implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {

  @BindView(R.id.cet_search_content) public ClearEditText cetSearchContent;
  @BindView(R.id.ll_nodatas) public LinearLayout llNodatas;
  @BindView(R.id.prl_list) public PullLoadMoreRecyclerView prlList;
  @BindView(R.id.ll_list) public LinearLayout llList;

  public RecyclerView recyclerView;

  /**
   * The same instance is given to the adapter, so showResults edits it in place and then notifies,
   * and item clicks index it directly by position.
   */
  public List<CityForestListBean> cityList = new ArrayList<>();
  public CityGridAdapter adapter;

  /**
   * A 1-based page number. Page 1 means "replace the list"; higher pages append to it.
   */
  public int page = 1;
  /**
   * Read in onCreate from the stored uid; the item click handler compares its gender with each
   * result's.
   */
  public UserInfo userInfo;

  // Holds the activity weakly so a pending request does not keep it alive.
  public static class SearchResultConsumer implements Consumer<CityForestObjectBean> {

    /**
     * If the activity has already been collected, accept returns without touching the UI.
     */
    public WeakReference<SearchActivity> activityRef;

    public SearchResultConsumer(SearchActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override public void accept(CityForestObjectBean result) {
      if (activityRef == null || activityRef.get() == null) {
        return;
      }

      SearchActivity fragment = activityRef.get();
      fragment.dismissProgressDialog();
      // A non-zero next marks a further page: push-to-load stays enabled and the load-more
      // listener is reset. A zero next disables loading more.
      fragment.prlList.setPushRefreshEnable(result.getNext() != 0);
      if (result.getNext() != 0) {
        fragment.prlList.resetLoadMoreListener();
      }
      fragment.showResults(result.getList());
    }
  }

  /**
   * Keyboard mode ADJUST_RESIZE makes the layout shrink above the soft keyboard instead of the
   * keyboard covering the list; the keyboard starts hidden.
   */
  @Override public void initImmersionBar() {
    ImmersionBar.with(this)
        .fitsSystemWindows(false)
        .keyboardEnable(true)
        .keyboardMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        .transparentStatusBar()
        .statusBarDarkFont(true)
        .navigationBarEnable(false)
        .init();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);
    // The uid falls back to 0L when nothing is stored.
    long id = PrefsStore.getLong2("uid", 0L);
    userInfo = UserManager.getInstance().getUserInfo(id);
    bindSearchInput();
    initRecyclerView();
  }

  /**
   * The grid uses 2 columns with 4dp item spacing. This activity is registered as the pull and
   * load-more listener, so onRefresh and onLoadMore are driven by gestures as well as by buttons.
   */
  public final void initRecyclerView() {
    recyclerView = prlList.getRecyclerView();
    recyclerView.setVerticalScrollBarEnabled(true);
    prlList.setRefreshing(true);
    prlList.setPushRefreshEnable(true);
    recyclerView.addItemDecoration(new RecycleviewDecorationCity(DisplayUtils.dp2px(4.0F)));
    prlList.setStaggeredGridLayout(2);
    prlList.setOnPullLoadMoreListener(this);
    adapter = new CityGridAdapter(this, cityList);
    prlList.setAdapterAndLoadMore(adapter, false);

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Profiles of the same gender cannot be opened
        if (cityList.get(position).getUserInfo().getGender()
            == userInfo.getGender()) {
          // Only reached when both genders match; a gender of 1 shows one message and any other
          // value shows the other.
          if (userInfo.getGender() == 1) {
            ToastHelper.showCenter(SearchActivity.this,
                getResources().getString(R.string.sorry_to_see_other_ms_info));
          } else {
            ToastHelper.showCenter(SearchActivity.this,
                getResources().getString(R.string.sorry_to_see_other_men_info));
          }
        } else {
          UserInfo bean = cityList.get(position).getUserInfo();
          // The long uid is narrowed to int before it is passed along with the avatar and
          // nickname.
          PersonalDetailsActivity.start(SearchActivity.this, bean.getAvatar(),
              bean.getNickname(), (int) bean.getUid(), 10);
        }
      }
    });
  }

  public final void bindSearchInput() {
    cetSearchContent.setOnEditorActionListener(this::onSearchAction);
  }

  /**
   * Returns true only for the search action so the editor consumes it; any other action is left to
   * default handling.
   */
  private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      hideKeyboard(this);
      onRefresh();
      return true;
    }
    return false;
  }

  /**
   * With an empty or whitespace-only query no request is made, and stopRefresh clears the spinner
   * a pull gesture may have started.
   */
  @Override public void onRefresh() {
    if (!TextUtils.isEmpty(cetSearchContent.getText().toString().trim())) {
      // Resetting page before the request makes showResults clear the old list and scroll to the
      // top.
      page = 1;
      showProgressDialog("");
      requestSearch();
    } else {
      ToastHelper.showBottom(SearchActivity.this, getResources().getString(R.string.input_name_to_search));
      prlList.stopRefresh();
    }
  }

  @OnClick({ R.id.iv_search, R.id.iv_search_left }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_search:
        hideKeyboard(this);
        onRefresh();
        break;
      case R.id.iv_search_left:
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
   */
  public void hideKeyboard(Activity activity) {
    View view = activity.getWindow().peekDecorView();
    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * On page 1 the list is replaced, the grid scrolls to the top and the empty view or the list is
   * shown depending on whether anything came back. Later pages only append, so an empty later page
   * keeps the current list visible.
   */
  public void showResults(List<CityForestListBean> results) {
    if (results.size() >= 0) {
      if (page == 1) {
        cityList.clear();
      }

      cityList.addAll(results);
      adapter.notifyDataSetChanged();
      prlList.stopRefresh();
      if (page == 1) {
        prlList.scrollToTop();
      }
    } else {
      prlList.stopRefresh();
    }

    if (page == 1) {
      if (cityList.size() == 0) {
        llNodatas.setVisibility(View.VISIBLE);
        llList.setVisibility(View.GONE);
      } else {
        llNodatas.setVisibility(View.GONE);
        llList.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * page advances before the request; the error handler in requestSearch steps it back.
   */
  @Override public void onLoadMore() {
    ++page;
    requestSearch();
  }

  /**
   * The query is the trimmed editor text and the gender filter is the static
   * CityFragment.genderFlag. The disposable is tracked in compositeDisposable.
   */
  public final void requestSearch() {
    Disposable disposable = ApiService.getInstance().searchUsers(page, CityFragment.genderFlag, "",
        cetSearchContent.getText().toString().trim(), 1, "0", "0", 0, 0, "", 0, 0)
        .subscribe(new SearchResultConsumer(this), new ApiCallback("/c3/trgp/uwzo") {
          // Rolling page back means the next load-more asks for the same page again: for example,
          // page 3 fails, page returns to 2, and the next onLoadMore requests 3. Page 1 is never
          // decremented.
          @Override public void onError(ForestException error) {
            ToastHelper.showBottom(SearchActivity.this, error.getMessage());
            dismissProgressDialog();
            prlList.stopRefresh();
            if (page > 1) {
              page--;
            }
          }
        });
    compositeDisposable.add(disposable);
  }

}
