/*
 * Shows a fixed-width dialog that charges an order in coins. The constructor starts a wallet
 * fetch. bindOrder fills in the avatar, order and price. The confirm, recharge and cancel clicks
 * open a payment dialog, open a recharge list or close the dialog. The wallet request and both
 * child dialogs share the caller's paymentListener container. A payment result reaches the
 * caller's listener before this dialog closes, and a successful recharge reloads the wallet and
 * raises the stored user's coin count.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;
import app.util.ImageLoader;
import app.util.ToastHelper;
import app.util.PrefsStore;
import app.api.ApiService;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import event.UserInfoEventHub;
import network.ApiCallback;
import pay.PayHelper;
import user.UserManager;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.BaseActivity;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.Wallet;
import com.landavik.lanjingyu.exception.ForestException;

public class PayVideoDialog extends Dialog {
  @BindView(R.id.tv_content)
  public TextView mTvContent;
  @BindView(R.id.tv_coin)
  public TextView mTvCoin;
  @BindView(R.id.iv_head)
  public ImageView mIvHead;
  @BindView(R.id.confirm)
  public TextView mConfirm;

  /**
   * Coin amount to unlock; bindOrder replaces the initial 200 with the order amount.
   */
  public int price = 200;
  public Activity activity;
  /**
   * Available coins from the last wallet fetch, or 0 when that fetch delivered null; it becomes
   * the recharge list's balance text.
   */
  public int coinBalance;
  public RequestOrder order;
  public Wallet wallet;

  public PayDialog.PayResultListener payCallback;
  public PayDialog payDialog;
  public RechargeListDialog rechargeListDialog;
  /**
   * Caller-owned container that collects the wallet request's Disposable and is handed to both
   * child dialogs; when it is null, loadWallet's subscription is not collected anywhere.
   */
  public CompositeDisposable paymentListener;

  public PayVideoDialog(@NonNull Activity context, CompositeDisposable paymentListener) {
    super(context, R.style.CommonDialogTheme);
    this.activity = context;
    this.paymentListener = paymentListener;

    View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_detail_account_pay, null);
    ButterKnife.bind(this, view);
    setCanceledOnTouchOutside(false);
    setContentView(view);
    Window dialogWindow = getWindow();
    // With no window, both the width setting and loadWallet are skipped, so wallet stays null and
    // the recharge button does nothing until loadWallet is called.
    if (dialogWindow == null) {
      return;
    }
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.width = DisplayUtils.dp2px(280.0F);
    dialogWindow.setAttributes(lp);

    loadWallet();
  }

  /**
   * Runs when PayDialog reports a result. The caller's listener is told first, then a BaseActivity
   * host gets onPayFinished, then a toast shows and the dialog closes. A failure with an empty msg
   * falls back to the generic failure text.
   */
  private void handlePayResult(int type, int result, String msg) {
    if (payCallback != null) {
      payCallback.onResult(type, result, msg); //告知上层支付结果
    }
    if (activity instanceof BaseActivity) {
      ((BaseActivity) activity).onPayFinished();
    }

    if (result == PayHelper.resultSuccess) {
      ToastHelper.showBottom(activity, "支付成功！");
    } else if (result == PayHelper.cancelledCode) {
      ToastHelper.showBottom(activity, "支付取消！");
    } else {
      ToastHelper.showBottom(activity, TextUtils.isEmpty(msg) ? "支付失败！" : msg);
    }

    dismiss();
  }

  /**
   * The price parameter is the recharged amount from RechargeListDialog and hides the field. On
   * success it refetches the wallet and also adds price to the locally stored user's coins, saves
   * the user and posts them. For example, 50 stored plus 100 recharged posts 150.
   */
  private void addRechargedCoins(int result, int price) {
    if (result == PayHelper.resultSuccess) {
      loadWallet();

      UserInfo user = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
      user.setVirtualCurrency(user.getVirtualCurrency() + price);
      UserManager.getInstance().saveUser(user);
      UserInfoEventHub.getInstance().getUserInfoChannel().post(user);
    }
  }

  private void updateWallet(Wallet wallet) throws Exception {
    this.wallet = wallet;
    coinBalance = wallet == null ? 0 : wallet.getAvailable();
    // The binding may already be cleared when a wallet result arrives, which leaves mTvCoin null.
    if (mTvCoin != null) {
      mTvCoin.setText(String.valueOf(this.coinBalance));
    }
  }

  @OnClick({R.id.confirm, R.id.fl_recharge, R.id.cancel})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.fl_recharge:
        showRechargeList();
        break;
      case R.id.confirm:
        showPayDialog();
        break;
      case R.id.cancel:
        dismiss();
        break;
    }
  }

  public final void showRechargeList() {
    // Needs a loaded wallet, because the recharge list is built from its order type. That dialog
    // is created only once and keeps the first wallet; only the balance text is refreshed on each
    // opening.
    if (wallet == null) return;
    if (rechargeListDialog == null) {
      rechargeListDialog = new RechargeListDialog(activity, paymentListener, wallet.getOrderType(), wallet, (result, price) -> addRechargedCoins(result, price));
    }
    if (rechargeListDialog.isShowing()) return;
    rechargeListDialog.setBalance(String.valueOf(this.coinBalance));
    rechargeListDialog.show();
  }

  public final void loadWallet() {
    // Success goes to updateWallet; errors show a toast on the application context, using the
    // exception message when there is one.
    Disposable disposable = ApiService.getInstance().fetchWallet()
        .subscribe(ret -> {
          updateWallet(ret);

        }, new ApiCallback("/c3/kzpi/mrwh-nvuvhmp") {
          @Override
          public void onError(ForestException e) {
            ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(e.getMessage()) ? "获取数据失败" : e.getMessage());
          }
        });
    if (paymentListener != null) {
      paymentListener.add(disposable);
    }
  }

  public void bindOrder(String picUrl, @NonNull RequestOrder order, PayDialog.PayResultListener
          callback) {
    Glide.with(activity)
        .load(picUrl)
        .apply(ImageLoader.defaultAvatarOptions())
        .into(mIvHead);

    this.order = order;
    // Copies whatever tv_content shows at this moment into the order title, so that text must be
    // set before bindOrder runs.
    order.setTitle(mTvContent.getText().toString());
    this.payCallback = callback;

    //设置当前需要支付金额
    price = (int) this.order.getAmount();
    // The label uses the int-cast amount; for example, an order amount of 200 reads "
    // 付费解锁（200声币）".
    mConfirm.setText(" 付费解锁（" + price + "声币）");
  }

  public final void showPayDialog() {
    if (payDialog == null) {
      payDialog = new PayDialog(activity, paymentListener);
    }
    // setOrder runs on every confirm click, so the payment dialog always holds the latest bound
    // order, even when it is already showing. The lambda's first value is passed on as
    // handlePayResult's type.
    payDialog.setOrder(order, (result, code, msg) -> {handlePayResult(result, code, msg);});
    if (payDialog.isShowing()) return;
    payDialog.show();
  }
}
