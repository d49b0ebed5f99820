/*
 * Shows wealth and charm level badges as two ImageViews, each picking its drawable from a
 * level-indexed array or hiding when the level is out of range.
 */
package com.landavik.lanjingyu.widget;

import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 等级view，包括财富等级、魅力等级等进行显示
 */
public class GradeView extends FrameLayout {
    public ImageView wealthIcon;
    public int[] wealthIcons;
    public ImageView sentimentIcon;
    public int[] sentimentIcons;

    /**
     * 设置魅力等级
     */
    public void setSentimentLevel(int level) {
        // Levels are 1-based: with five icons, level 3 shows sentimentIcons[2], while 0, negatives
        // or 6 hide the view; the array must be set before calling.
        if (level > 0 && level <= sentimentIcons.length) {
            sentimentIcon.setVisibility(VISIBLE);
            sentimentIcon.setImageResource(sentimentIcons[level - 1]);
        } else {
            sentimentIcon.setVisibility(GONE);
        }
    }

    /**
     * 设置财富等级
     */
    public void setWealthLevel(int level) {
        if (level > 0 && level <= wealthIcons.length) {
            wealthIcon.setVisibility(VISIBLE);
            wealthIcon.setImageResource(wealthIcons[level - 1]);
        } else {
            wealthIcon.setVisibility(GONE);
        }
    }

    protected GradeView() {
        super(null);
    }
}
