/*
 * The text is capped at MAX_LENGTH characters by an input filter, and a watcher redraws the count
 * line after each edit. Saving trims before returning, so the result can be shorter than what was
 * shown.
 */
package com.landavik.lanjingyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landavik.lanjingyu.R;

/**
 * Edits the self-introduction (个性签名). Opened for result with request code 32 and the current
 * text; saving returns the trimmed text under "data".
 */
public class SignatureActivity extends BaseActivity {

    /**
     * Used both as the filter limit and as the denominator of the counter.
     */
    public static final int MAX_LENGTH = 20;

    public TextView mTxtTitle;
    public EditText mEtContent;
    public TextView mTvContentCount;

    public static void startForResult(Activity activity, CharSequence signature) {
        Intent intent = new Intent(activity, SignatureActivity.class);
        // A null signature is sent as an empty string, so onCreate always finds a value.
        intent.putExtra("data", signature == null ? "" : signature.toString());
        activity.startActivityForResult(intent, 32);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        mTxtTitle = findViewById(R.id.txt_title);
        mEtContent = findViewById(R.id.et_content);
        mTvContentCount = findViewById(R.id.tv_content_count);
        mTxtTitle.setText("个性签名");

        // LengthFilter cuts typed or pasted input beyond 20 characters, and setText passes through
        // the filter too, so a longer incoming signature is cut to 20.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        String signature = getIntent().getStringExtra("data");
        if (signature != null) {
            mEtContent.setText(signature);
            mEtContent.setSelection(mEtContent.getText().length());
        }
        // Called again because the watcher only fires on a text change, and none happens when no
        // text was passed.
        updateCount();

        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_right).setOnClickListener(this::onSave);
    }

    public final void updateCount() {
        // Example: 你好 gives 2/20; length() counts UTF-16 units, so a character outside the basic
        // plane counts as two.
        mTvContentCount.setText(mEtContent.getText().length() + "/" + MAX_LENGTH);
    }

    private void onSave(View view) {
        Intent data = new Intent();
        // Trimming happens only here, so spaces counted on screen can be dropped from the result.
        data.putExtra("data", mEtContent.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }
}
