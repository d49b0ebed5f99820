/*
 * Inflates dialog_reminder through BaseDialog and keeps its four text views. The setters fill
 * those views, and one GuardedClickListener serves both buttons, telling them apart by view id.
 * The setters use fields assigned in initViews, so they need initViews to have run first.
 */
package com.landavik.lanjingyu.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landavik.lanjingyu.R;

import app.callback2.CancelableProgress;
import app.callback2.GuardedClickListener;
import app.ui.BaseDialog;

/**
 * Reminder with a title, an optional content line and two buttons. The left button reports 0 and
 * the right one 1; both close the dialog first.
 */
public class ReminderDialog extends BaseDialog {
    public TextView mTvTitle;
    public TextView mTvContent;
    public TextView mTvLeft;
    public TextView mTvRight;
    public CancelableProgress listener;

    public ReminderDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reminder;
    }

    @Override
    public void initViews() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mTvLeft = findViewById(R.id.tv_cancel);
        mTvRight = findViewById(R.id.tv_confirm);
        // Shared by both buttons; the dialog is dismissed before the listener runs.
        GuardedClickListener lis = new GuardedClickListener() {
            @Override
            public void onGuardedClick(View v) {
                dismiss();
                if (listener != null) {
                    // The result depends on the id alone: any view other than tv_cancel that uses
                    // this listener counts as 1.
                    listener.onProgress(v.getId() == R.id.tv_cancel ? 0 : 1);
                }
            }
        };
        mTvLeft.setOnClickListener(lis);
        mTvRight.setOnClickListener(lis);
    }

    public void setReminderListener(CancelableProgress listener) {
        this.listener = listener;
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }

    /**
     * An empty content hides the content line.
     */
    public void setContent(String content) {
        // null counts as empty too, so the line is hidden and left blank.
        mTvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        mTvContent.setText(content);
    }

    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }

    public void setRightText(String text) {
        mTvRight.setText(text);
    }
}
