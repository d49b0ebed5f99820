/*
 * Shows a rating on five fixed image views. A rate n from 1 to 5 gives the last n stars icon_xing
 * and the rest icon_xinghui, so the icon_xing images fill from star5 toward star1.
 */
package com.landavik.lanjingyu.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landavik.lanjingyu.R;

public class StarView extends LinearLayout {
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;

    /**
     * Every branch sets all five images, so each call fully replaces the previous display.
     * Example: rate 3 sets star1 and star2 to icon_xinghui and star3 to star5 to icon_xing. Rates
     * outside 1 to 5, including 0 and 6, take the default and show all five as icon_xinghui.
     */
    public void setRate(int rate) {
        switch (rate) {
            case 1:
                star1.setImageResource(R.mipmap.icon_xinghui);
                star2.setImageResource(R.mipmap.icon_xinghui);
                star3.setImageResource(R.mipmap.icon_xinghui);
                star4.setImageResource(R.mipmap.icon_xinghui);
                star5.setImageResource(R.mipmap.icon_xing);
                break;
            case 2:
                star1.setImageResource(R.mipmap.icon_xinghui);
                star2.setImageResource(R.mipmap.icon_xinghui);
                star3.setImageResource(R.mipmap.icon_xinghui);
                star4.setImageResource(R.mipmap.icon_xing);
                star5.setImageResource(R.mipmap.icon_xing);
                break;
            case 3:
                star1.setImageResource(R.mipmap.icon_xinghui);
                star2.setImageResource(R.mipmap.icon_xinghui);
                star3.setImageResource(R.mipmap.icon_xing);
                star4.setImageResource(R.mipmap.icon_xing);
                star5.setImageResource(R.mipmap.icon_xing);
                break;
            case 4:
                star1.setImageResource(R.mipmap.icon_xinghui);
                star2.setImageResource(R.mipmap.icon_xing);
                star3.setImageResource(R.mipmap.icon_xing);
                star4.setImageResource(R.mipmap.icon_xing);
                star5.setImageResource(R.mipmap.icon_xing);
                break;
            case 5:
                star1.setImageResource(R.mipmap.icon_xing);
                star2.setImageResource(R.mipmap.icon_xing);
                star3.setImageResource(R.mipmap.icon_xing);
                star4.setImageResource(R.mipmap.icon_xing);
                star5.setImageResource(R.mipmap.icon_xing);
                break;
            default:
                star1.setImageResource(R.mipmap.icon_xinghui);
                star2.setImageResource(R.mipmap.icon_xinghui);
                star3.setImageResource(R.mipmap.icon_xinghui);
                star4.setImageResource(R.mipmap.icon_xinghui);
                star5.setImageResource(R.mipmap.icon_xinghui);
                break;
        }
    }

    protected StarView() {
        super(null);
    }
}
