/*
 * A FrameLayout holding an icon view and a name view, exposed both as public fields and through
 * matching getters.
 */
package com.landavik.lanjingyu.widget;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class UserCenterImageItem extends FrameLayout {

    public ImageView icon;
    public TextView name;

    public ImageView getIcon() {
        return icon;
    }

    public TextView getName() {
        return name;
    }

    protected UserCenterImageItem() {
        super(null);
    }

}
