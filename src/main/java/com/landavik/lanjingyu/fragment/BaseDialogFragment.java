/*
 * Base for full dialog fragments. It inflates the layout id a subclass supplies, binds its views
 * with Butter Knife and optionally applies an immersive status bar. It then calls initView,
 * initData and onViewReady in that order. It keeps the attaching Activity and the dialog's window
 * for subclasses, unbinds views in onDestroy and hides the soft keyboard when the view is torn
 * down.
 */
package com.landavik.lanjingyu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.R;

public abstract class BaseDialogFragment extends DialogFragment {

  public View rootView;

  public Window dialogWindow;

  public Unbinder unbinder;

  public Activity activity;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
  }

  public boolean isImmersionEnabled() {
    return true;
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    dialog.setCanceledOnTouchOutside(true);
    // dialogWindow stays null until the first onStart.
    dialogWindow = dialog.getWindow();

  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }


  @Override
  public void show(@NonNull FragmentManager fm, String tag) {
    // A removal of this fragment is committed before it is shown. Any exception from either step
    // is printed and swallowed, so show then simply does nothing.
    try {
      FragmentTransaction fragmentTransaction = fm.beginTransaction();
      fragmentTransaction.remove(this).commit();
      super.show(fm, tag);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding happens before initView, so every subclass hook can use its bound fields.
    unbinder = ButterKnife.bind(this, view);
    if (isImmersionEnabled()) {
      initImmersionBar();
    }
    initView();
    initData(savedInstanceState);
    onViewReady();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException if the host context is not an Activity.
    activity = (Activity) context;
  }

  public void initView() {
  }

  public void onViewReady() {
  }

  public void initImmersionBar() {
    ImmersionBar.with(this).init();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(getLayoutId(), container, false);
    return rootView;
  }

  public void initData(Bundle savedInstanceState) {

  }

  public abstract int getLayoutId();


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The keyboard is hidden through whichever view has focus in the Activity; with nothing
    // focused or no input service, nothing happens.
    View focusView = activity.getCurrentFocus();
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (focusView != null && imm != null) {
      imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

}
