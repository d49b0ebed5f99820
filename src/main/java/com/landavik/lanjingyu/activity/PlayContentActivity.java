/*
 * Lets the user pick or type a short play-content text and returns it to the launching activity as
 * the "content" extra with RESULT_OK. start passes in a list of preset texts and a type string.
 * onCreate turns each preset into a tappable item inside a FlexboxLayout and puts the type into
 * the input hint. Tapping an item returns its text at once. The confirm button returns the typed
 * text only if it is non-empty and passes the ColorTextUtil check. Back closes without setting a
 * result.
 */
package com.landavik.lanjingyu.activity;

import app.util.ColorTextUtil;
import app.util.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.landavik.lanjingyu.R;

import java.util.ArrayList;

import app.callback2.SimpleTextWatcher;

/**
 * 发布任务时选择点玩内容
 */
public class PlayContentActivity extends BaseActivity {
  @BindView(R.id.et_content) public EditText mEtContent;
  @BindView(R.id.tv_inputNumber) public TextView mTvInputNumber;
  @BindView(R.id.fl_content) public FlexboxLayout mFlContent;
  public ArrayList<String> contentList;
  public String contentType;

  /**
   * Used only for preset items, and their listener is attached to the TextView itself, so the cast
   * cannot fail. -1 equals Activity.RESULT_OK.
   */
  private void returnContent(View v){
    Intent intent = new Intent();
    intent.putExtra("content", ((TextView) v).getText().toString());
    setResult(-1, intent);
    onBackPressed();
  }

  public View.OnClickListener itemClickListener = v -> returnContent(v);

  /**
   * The caller's onActivityResult sees request code 1. A null list is treated by onCreate as
   * having no presets.
   */
  public static void start(Activity activity, ArrayList<String> list, String type) {
    Intent intent = new Intent(activity, PlayContentActivity.class);
    intent.putStringArrayListExtra("list", list);
    intent.putExtra("type", type);
    activity.startActivityForResult(intent, 1);
  }

  @OnClick({R.id.bt_back, R.id.tv_right}) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.bt_back:
        onBackPressed();
        break;
      case R.id.tv_right:
        // Trimmed, so input made only of spaces counts as empty.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
          ToastHelper.showBottom(this, "请输入点玩内容");
          return;
        }
        // When this check returns true the screen stays open and no result is set.
        if (ColorTextUtil.shouldShowPrompt(this, content, "您的任务内容有点敏感喔，请重新编辑")) {
          return;
        }
        Intent intent = new Intent();
        intent.putExtra("content", content);
        setResult(-1, intent);
        onBackPressed();
        break;
      default:
        break;
    }
  }

  @BindView(R.id.tv_title) public TextView mTvTitle;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_play_content);
    // Must follow setContentView, since binding looks up views in the layout that was just set;
    // mTvTitle is used right after.
    ButterKnife.bind(this);
    mTvTitle.setText("点玩内容");
    contentList = getIntent().getStringArrayListExtra("list");
    contentType = getIntent().getStringExtra("type");

    mEtContent.setHint("自定义你的"+contentType+"点玩吧～");
    mEtContent.addTextChangedListener(new SimpleTextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current length over 40; for example, 12 typed characters show 12/40.
        mTvInputNumber.setText(s.length()+"/40");
      }
    });

    // The hint and counter are set up before this early return, so they still work when there are
    // no presets.
    if (contentList == null || contentList.isEmpty()) {
      return;
    }
    for (String str : contentList) {
      // Inflated with no parent and added afterwards, so each preset gets its own item view.
      View view = View.inflate(this, R.layout.item_play_content, null);
      TextView textView = view.findViewById(R.id.tv_item);
      textView.setText(str);
      textView.setOnClickListener(itemClickListener);
      mFlContent.addView(view);
    }
  }
}
