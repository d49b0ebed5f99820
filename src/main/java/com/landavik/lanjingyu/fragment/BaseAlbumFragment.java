/*
 * Loads a page's data lazily: only once it is both visible to the user and past onActivityCreated,
 * and only once unless forced.
 */
package com.landavik.lanjingyu.fragment;

import android.os.Bundle;

public abstract class BaseAlbumFragment extends BaseFragment {
  public boolean viewCreated;
  public boolean userVisible;

  public boolean loaded;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  public abstract void loadData();

  public abstract void handleEvent(int type, Bundle bundle);

  public boolean lazyLoad() {
    return loadIfReady(false);
  }

  /**
   * Example: when visible and created with loaded false, it loads and returns true; a later
   * lazyLoad returns false, while loadIfReady(true) reloads.
   */
  public boolean loadIfReady(boolean force) {
    if (!userVisible || !viewCreated || (loaded && !force)) {
      return false;
    }
    loadData();
    loaded = true;
    return true;
  }


  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Set after super, so BaseFragment's initData always runs before any loadData.
    viewCreated = true;
    lazyLoad();
  }


  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    userVisible = isVisibleToUser;
    lazyLoad();
  }
}
