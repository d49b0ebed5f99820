/*
 * Builds a labelled input row: the constructor inflates a layout holding a label TextView and an
 * EditText into this FrameLayout, then applies whichever styled attributes the XML set, and the
 * accessors let callers read or change the text afterwards. Attributes left unset keep the
 * layout's own values, because each one is guarded by hasValue.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.landavik.lanjingyu.R;

public class EditItemView extends FrameLayout {

    public TextView labelView;
    public EditText contentView;

    public EditItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.item_edit_info_edit, this);
        labelView = view.findViewById(R.id.tv_label);
        contentView = view.findViewById(R.id.et_content);

        // Indices passed to hasValue and the getters are positions in the EditItemView styleable
        // array, and the array must be recycled once all of them are read, as done at the end.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditItemView);
        // [start] 标签文字，颜色
        if (typedArray.hasValue(7)) {
            String text = typedArray.getString(7);
            labelView.setText(text);
        }
        if (typedArray.hasValue(8)) {
            int color = typedArray.getColor(8, Color.parseColor("#989898"));
            labelView.setTextColor(color);
        }
        if (typedArray.hasValue(9)) {
            // getDimension returns pixels as a float and the cast truncates, so 80.6px becomes 80;
            // the new width replaces whatever the layout gave the label.
            int label_width = (int)typedArray.getDimension(9, 0);
            ViewGroup.LayoutParams layoutParams = labelView.getLayoutParams();
            layoutParams.width = label_width;
            labelView.setLayoutParams(layoutParams);
        }
        // [end]

        // [start] 输入框属性
        if (typedArray.hasValue(0)) {
            int color = typedArray.getColor(0, Color.parseColor("#5A499C"));
            contentView.setTextColor(color);
        }
        if (typedArray.hasValue(2)) {
            String hint = typedArray.getString(2);
            contentView.setHint(hint);
        }
        if (typedArray.hasValue(3)) {
            int  color= typedArray.getColor(3, Color.parseColor("#B0AAB3"));
            contentView.setHintTextColor(color);
        }
        if (typedArray.hasValue(4)) {
            int imeOptions = typedArray.getInt(4, 0);
            contentView.setImeOptions(imeOptions);
        }
        if (typedArray.hasValue(5)) {
            int maxLength = typedArray.getInt(5, 0);
            // setFilters replaces every existing filter with this single length cap; a value of 0
            // would reject all typed characters.
            contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (typedArray.hasValue(6)) {
            int inputType = typedArray.getInt(6, 0);
            // Only the value 1 changes the input type, to plain numbers; any other value leaves
            // the layout's input type as it was.
            if (inputType == 1) {
                contentView.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
        if (typedArray.hasValue(1)) {
            // This runs after the input-type step, and setKeyListener also takes the input type
            // from the DigitsKeyListener, so the allowed-character string decides the input type
            // when both attributes are present.
            String mListener = typedArray.getString(1);
            contentView.setKeyListener(DigitsKeyListener.getInstance(mListener));
        }
        // [end]

        typedArray.recycle();
    }

    public void setText(String text) {
        // Null or empty text is ignored, so this cannot clear the field; getEditText().setText is
        // needed to empty it.
        if (TextUtils.isEmpty(text))
            return;
        contentView.setText(text);
    }

    public EditText getEditText() {
        return contentView;
    }

    public String getText() {
        return contentView.getText().toString();
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }
}
