// Stand-in for the NetEase IM UIKit's CustomAlertDialog: a dialog listing items, each running its listener.
package com.netease.nim.uikit.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CustomAlertDialog extends Dialog {
    private final List<String> titles = new ArrayList<>();
    private final List<onSeparateItemClickListener> listeners = new ArrayList<>();
    private LinearLayout list;

    public interface onSeparateItemClickListener {
        void onClick();
    }

    public CustomAlertDialog(Context context) {
        super(context);
    }

    public void addItem(String title, onSeparateItemClickListener listener) {
        titles.add(title);
        listeners.add(listener);
        refresh();
    }

    public void clearData() {
        titles.clear();
        listeners.clear();
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list, new ViewGroup.LayoutParams(dp(260), ViewGroup.LayoutParams.WRAP_CONTENT));
        refresh();
    }

    private void refresh() {
        if (list == null) {
            return;
        }
        list.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final onSeparateItemClickListener listener = listeners.get(i);
            TextView item = new TextView(getContext());
            item.setText(titles.get(i));
            item.setTextColor(Color.BLACK);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(dp(20), 0, dp(20), 0);
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        }
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
