/*
 * Sets icon_xing on the last rate stars of five fixed image views, for a rate from 1 to 5, filling
 * from star5 toward star1.
 */
package com.landavik.lanjingyu.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landavik.lanjingyu.R;

public class StarViewMicList extends LinearLayout {
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;

    /**
     * Only icon_xing is ever set here, so images set by an earlier call remain, and rates outside
     * 1 to 5 change nothing. Example: rate 3 enters at case 3 and sets star3, star4 and star5.
     */
    public void setRate(int rate) {
        // each case falls through to light the remaining stars
        switch (rate) {
            case 5:
                star1.setImageResource(R.mipmap.icon_xing);
            case 4:
                star2.setImageResource(R.mipmap.icon_xing);
            case 3:
                star3.setImageResource(R.mipmap.icon_xing);
            case 2:
                star4.setImageResource(R.mipmap.icon_xing);
            case 1:
                star5.setImageResource(R.mipmap.icon_xing);
                break;
        }
    }

    protected StarViewMicList() {
        super(null);
    }
}
