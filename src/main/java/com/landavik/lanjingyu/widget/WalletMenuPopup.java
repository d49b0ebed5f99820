/*
 * Shows a two-entry popup menu over an Activity. The constructor inflates the menu layout and has
 * ButterKnife fill the two TextView fields and route their clicks to onClick. Each click first
 * dismisses the popup and then, if a MenuActionListener is set, calls the callback that matches
 * the clicked view. dismiss is guarded so it does nothing when the host Activity is finishing or
 * destroyed, or when the popup is already hidden.
 */
package com.landavik.lanjingyu.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.R;

import app.ui.BasePopupWindow;

public class WalletMenuPopup extends BasePopupWindow {

    @BindView(R.id.tv_accountDetail)
    public TextView mTvAccountDetail;
    @BindView(R.id.tv_accountChange)
    public TextView mTvAccountChange;
    public MenuActionListener menuListener;
    public final Activity hostActivity;

    public WalletMenuPopup(Activity mContext) {
        super(mContext);
        hostActivity = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_wallet_menu, null);
        ButterKnife.bind(this, view);
        setContentView(view);
    }

    @Override
    public void dismiss() {
        // A repeated dismiss, or one made after the host Activity starts finishing, returns
        // without touching the window.
        if (hostActivity == null || hostActivity.isFinishing() ||
                hostActivity.isDestroyed() || !isShowing()) return;
        super.dismiss();
    }

    @OnClick({R.id.tv_accountDetail, R.id.tv_accountChange})
    public void onClick(View view) {
        dismiss();
        // The popup is dismissed even when no listener is set; only the callback is skipped.
        if (menuListener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_accountDetail:
                menuListener.onAccountDetail();
                break;
            case R.id.tv_accountChange:
                menuListener.onAccountChange();
                break;
        }
    }

    public void setMenuListener(MenuActionListener listener){
        this.menuListener = listener;
    }

    public interface MenuActionListener{
        void onAccountDetail();
        void onAccountChange();
    }
}
