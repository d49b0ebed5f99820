/*
 * Lets the user edit an auto-reply message and an on/off switch. onCreate reads the cached user
 * and loads the current setting into the switch and editor, while the editor keeps a live "n/150"
 * counter and enables save only when it holds text. Saving is gated: gender 0 needs VIP, and any
 * other gender needs verifyStatus 2. Otherwise a dialog sends the user to the VIP or verification
 * screen with requestCode 102. On RESULT_OK for that code, userInfo is re-read so the next save
 * re-checks entitlement. A successful save toasts and leaves the screen.
 */
package com.landavik.lanjingyu.activity;

import user.UserManager;

import app.util.PlusSignInputFilter;
import app.util.ToastHelper;
import app.util.PrefsStore;

import network.ApiCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.AutoReply;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.SwitchView;

import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import app.callback2.CancelableProgress;

import app.api.ApiService;

public class SetAutoReplyActivity extends BaseActivity {

  /**
   * Created on first need and then reused; its title and button text are fixed by the gender seen
   * at that moment.
   */
  public MainDialog dialog;
  public UserInfo userInfo;
  /**
   * Used both for the startActivityForResult call in the dialog and for the match in
   * onActivityResult.
   */
  public final int requestCode = 102;

  @BindView(R.id.switcher) public SwitchView mSwitchView;
  @BindView(R.id.et_message) public EditText mEtMessage;
  @BindView(R.id.tv_number) public TextView mTvNumber;
  @BindView(R.id.bt_save) public Button mBtSave;
  @BindView(R.id.tv_title) public TextView mTvTitle;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_set_auto_reply);
    ButterKnife.bind(this);
    mTvTitle.setText("预设留言");
    loadAutoReply();
    setupMessageInput();
  }

  public final void setupMessageInput() {
    // 使字符串长度不超过指定数量
    InputFilter lengthFilter = new InputFilter.LengthFilter(150);
    // Filters run in array order: PlusSignInputFilter first, then the 150-character cap.
    mEtMessage.setFilters(new InputFilter[] { new PlusSignInputFilter(), lengthFilter });
    mEtMessage.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit updates the counter, for example a 37-character message shows "37/150".
        mTvNumber.setText(s.length() + "/150");
        mBtSave.setEnabled(!TextUtils.isEmpty(s));
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

  }

  public final void loadAutoReply() {
    // userInfo is read before the request, so saveAutoReply can use it even if loading the setting
    // fails.
    userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
    Disposable disposable = ApiService.getInstance()
        .fetchAutoReply()
        .subscribe(this::bindAutoReply, new ApiCallback("/c3/kzpi/dpo-vkor-ipquf") {
          @Override public void onError(ForestException error) {
            String message = error.getMessage();
            ToastHelper.showBottom(App.getInstance(),
                TextUtils.isEmpty(message) ? "加载失败，请重试！" : message);
          }
        });
    compositeDisposable.add(disposable);
  }

  /**
   * setText triggers the TextWatcher, so the counter and save button already match the loaded
   * content.
   */
  private void bindAutoReply(AutoReply.DetailBean detail) throws Exception {
    mSwitchView.setChecked(detail.getSwitchX() == 1);
    mEtMessage.setText(detail.getContent());
  }

  @OnClick({ R.id.bt_back, R.id.bt_save }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.bt_back:
        onBackPressed();
        break;
      case R.id.bt_save:
        saveAutoReply();
        break;
    }
  }

  public final void saveAutoReply() {
    // A gender of 0 without VIP, or any other gender whose verifyStatus is not 2, shows the dialog
    // and sends nothing.
    if (userInfo.getGender() == 0) {//男生
      if (userInfo.getIsVip() == 0) {
        showAuthDialog();
        return;
      }
    } else {
      if (userInfo.getVerifyStatus() != 2) {
        showAuthDialog();
        return;
      }
    }

    showProgressDialog("");
    // The comparator orders keys naturally, so the body holds content before switch. The switch
    // value is "1" only when the view state is 4; every other state sends "0".
    TreeMap<String, Object> body = new TreeMap<>(String::compareTo);
    // "switch": 是否开启自动回复 0:禁用 1:启用
    body.put("switch", mSwitchView.getState() == 4 ? "1" : "0");
    // "content": 自动回复内容
    body.put("content", mEtMessage.getText().toString().trim());
    // Success goes to onSaveSuccess, which closes the screen. On failure the progress dialog is
    // dismissed and the user stays on the screen to retry.
    Disposable disposable = ApiService.getInstance()
        .setAutoReply(body)
        .subscribe(this::onSaveSuccess,
            new ApiCallback("/c3/kzpi/zpo-vkor-ipquf") {
              @Override public void onError(ForestException error) {
                dismissProgressDialog();
                String message = error.getMessage();
                if (TextUtils.isEmpty(message)) {
                  message = "保存失败，请重试！";
                }
                ToastHelper.showBottom(App.getInstance(), message);
              }
            });

    compositeDisposable.add(disposable);
  }

  /**
   * The progress dialog is dismissed before onBackPressed leaves the screen.
   */
  private void onSaveSuccess(ResultObject resultObject) throws Exception {
    //保存成功
    dismissProgressDialog();
    ToastHelper.showBottom(App.getInstance(), "保存成功");
    onBackPressed();
  }

  /**
   * Confirming opens the VIP screen for gender 0 and the verification screen for any other gender;
   * cancelling does nothing.
   */
  public final void showAuthDialog() {
    if (dialog == null) {
      dialog = new MainDialog(this);
      if (userInfo.getGender() == 0) {
        dialog.showTitle("开通会员后才可以预设留言");
        dialog.setConfirmText(getString(R.string.visitor_empty_male_dialog_bt));
      } else {
        dialog.showTitle("认证后才可以预设留言");
        dialog.setConfirmText(getString(R.string.visitor_empty_female_dialog_bt));
      }

      dialog.setListener(new CancelableProgress() {
        // Used as the confirm action; the progress value is ignored.
        @Override public void onProgress(int progress) {
          Intent intent = new Intent();
          if (userInfo.getGender() == 0) {//跳转到会员中心
            intent.setClass(SetAutoReplyActivity.this, NewVipActivity.class);
          } else {//女生跳转到女生认证
            intent.setClass(SetAutoReplyActivity.this, VerifyActivity.class);
          }
          startActivityForResult(intent, requestCode);
        }

        @Override public void cancel() {

        }
      });
    }
    dialog.show();
  }

  /**
   * Only RESULT_OK with requestCode 102 refreshes userInfo; the cached dialog keeps its earlier
   * text.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent i) {
    super.onActivityResult(requestCode, resultCode, i);
    if (resultCode == RESULT_OK) {
      if (requestCode == this.requestCode) {
        userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
      }
    }
  }
}
