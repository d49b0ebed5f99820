/*
 * Shows a four-cell code entry backed by one EditText from the layout. Every text change redraws
 * the cells from the text and then passes the full text to the InputListener. refreshItems puts
 * one character in each cell, moves the blinking cursor to the first empty cell (or the last cell
 * when all are full), and marks the filled cells. Attaching to a window refreshes the cells and
 * raises the keyboard; detaching stops every cursor; tapping any cell raises the keyboard again.
 */
package com.landavik.lanjingyu.widget.fourverify;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.landavik.lanjingyu.R;

import java.util.ArrayList;
import java.util.List;

public class MobileVerifyView extends RelativeLayout implements View.OnClickListener {

    public List<MobileVerifyItemView> itemViews = new ArrayList<>();
    public EditText inputEdit;

    public InputListener listener;

    public MobileVerifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_mobile_verify, this);

        inputEdit = findViewById(R.id.et_input);

        // The list order is the display order; refreshItems maps text position i to
        // itemViews.get(i).
        itemViews.add((MobileVerifyItemView) findViewById(R.id.item_view1));
        itemViews.add((MobileVerifyItemView) findViewById(R.id.item_view2));
        itemViews.add((MobileVerifyItemView) findViewById(R.id.item_view3));
        itemViews.add((MobileVerifyItemView) findViewById(R.id.item_view4));

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cells are refreshed before the listener runs, so the listener sees cells that
                // already match the text.
                refreshItems();
                if(listener != null){
                    listener.onInput(inputEdit.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        for (MobileVerifyItemView view : itemViews) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshItems();
        showKeyboard();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops each cell's infinite cursor animation once the view leaves the window.
        for (MobileVerifyItemView view : itemViews) {
            view.setFocus(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four cells register this listener, so every click it receives passes this
        // check.
        if (v.getId() == R.id.item_view1
                || v.getId() == R.id.item_view2
                || v.getId() == R.id.item_view3
                || v.getId() == R.id.item_view4) {
            showKeyboard();
        }
    }

    public final void refreshItems() {
        String pwd = inputEdit.getText().toString();

        // Expects the text to hold at most four characters, one per cell.
        int length = inputEdit.length();

        for (int i = 0; i < itemViews.size(); i++) {
            if (i < length) {
                itemViews.get(i).setText(pwd.substring(i, i + 1));
            } else {
                itemViews.get(i).setText("");
            }
            // Every cell first loses its focus and indicator, so only the cells chosen below end
            // up focused or marked.
            itemViews.get(i).setFocus(false);
        }
        // For example, with "27" typed the length is 2, so the third cell gets the cursor and the
        // first two get indicators. With all four typed, the cursor stays on the last cell.
        if(length < 4)
            itemViews.get(length).setFocus(true);
        else
            itemViews.get(3).setFocus(true);
        for( int i = 0; i <= length - 1 ; i++){
            itemViews.get(i).setIndicator(true);
        }

    }

    public final void showKeyboard() {
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();

        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // showSoftInput runs 300 ms later on the view's message queue, after requestFocus has been
        // applied to the EditText.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(inputEdit, 0);
            }
        }, 300);
    }

    public interface InputListener{
        void onInput(String code);
    }

    /**
     * Stores the InputListener that gets the full text after every change; null stops the
     * callbacks.
     */
    public void setTextWatcher(InputListener listener){
        this.listener = listener;
    }
}
