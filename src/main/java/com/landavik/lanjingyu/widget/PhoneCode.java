/*
 * RelativeLayout holding a list of digit strings, which getPrice joins and parses as one integer.
 */
package com.landavik.lanjingyu.widget;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import java.util.List;

public class PhoneCode extends RelativeLayout {
    public List<String> digits;

    /**
     * ["1","2","0"] gives 120 and an empty list gives 0; a null list throws NullPointerException,
     * and a non-numeric or too-long result throws NumberFormatException.
     */
    public int getPrice() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String digit : digits) {
            stringBuilder.append(digit);
        }
        return !TextUtils.isEmpty(stringBuilder) ? Integer.parseInt(stringBuilder.toString()) : 0;
    }

    protected PhoneCode() {
        super(null);
    }
}
