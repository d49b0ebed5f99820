/*
 * Shows the same five-star pattern, plus a stored progress value. setRate first records the rate
 * as progress and then sets the images, and getProgress returns the stored value. setRate is
 * private, so from outside only setProgress changes progress, and it leaves the images untouched.
 */
package com.landavik.lanjingyu.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landavik.lanjingyu.R;

public class StarViewJudge extends LinearLayout {
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;

    /**
     * Holds the latest value from setRate or setProgress. Fractional values are kept, but the
     * images reflect only whole rates passed to setRate.
     */
    public float progress;

    /**
     * There is no default branch, so a rate outside 1 to 5 still updates progress but leaves all
     * five images as they were. Example: setRate(2) stores 2.0f, sets star1 to star3 to
     * icon_xinghui, and sets star4 and star5 to icon_xing.
     */
    private void setRate(int rate) {
        setProgress(rate);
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
        }
    }

    public float getProgress() {
        return progress;
    }

    public OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setProgress(float progress) {
        this.progress=progress;
    }

    protected StarViewJudge() {
        super(null);
    }

    public interface OnSelectListener {
    }
}
