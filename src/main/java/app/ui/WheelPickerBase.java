/*
 * Base for bottom wheel pickers built on BasePopup. createView stacks a head bar with left and
 * right buttons and a tip, an optional divider, the subclass content filling the rest, and an
 * optional footer. Either head button first closes the popup, then calls onLeftClick or
 * onRightClick. Tip text set before the head exists is kept in tipText and applied once setContent
 * receives the tip view.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.landavik.lanjingyu.R;

import app.callback2.GuardedClickListener;

/**
 * 滚轮选择控件
 */
public abstract class WheelPickerBase<V extends View> extends BasePopup<View> {

    public boolean showDivider = true;                                  // 是否显示分隔线
    public int dividerColor = 0xffd8d8d8;                               // 分隔线颜色
    /**
     * Divider height is raw pixels, passed straight into LinearLayout params.
     */
    public int dividerHeight = 1;                                       // 分隔线高度
    public int titleColor = 0xffffffff;
    public int headHeight = 40;
    public int tipTextSize = 15;
    public boolean showHead = true;
    public CharSequence tipText = "";                                   // 提示文字
    public int leftTextColor = 0xffffffff;
    public int rightTextColor = 0xffffffff;
    public int textColor = 0xff000000;
    public int tipColor = 0xffffffff;
    public int paddingX = 0;
    public int paddingY = 0;
    public int contentPadding = 0;
    /**
     * 0 is fully transparent ARGB, so by default the window's transparent background shows
     * through.
     */
    public int backgroundColor = 0;                                    // 布局背景颜色

    public View contentView;                                            // 提示文字视图
    public View headView;                                               // 顶部布局视图
    public View footView;                                               // 底部布局视图
    public TextView leftButton;                                         // 左侧按钮控件
    public TextView rightButton;                                        // 右侧按钮控件
    public TextView tipView;                                            // 提示文字控件

    public GuardedClickListener buttonListener = new GuardedClickListener() {
        @Override
        public void onGuardedClick(View v) {

            // Closing comes before the callback, so onLeftClick and onRightClick run after
            // dismissal was requested.
            onDismissed();
            int id = v.getId();
            if (id == R.id.btn_left) {
                onLeftClick();
            } else if (id == R.id.btn_right) {
                onRightClick();
            }
        }
    };

    /**
     * getContext reads BasePopup's dialog, which initDialog created in the superclass constructor
     * before these field initializers run; these hold the system cancel and OK strings.
     */
    public CharSequence cancelText = getContext().getApplicationContext().getString(android.R.string.cancel);

    public CharSequence confirmText = getContext().getApplicationContext().getString(android.R.string.ok);


    /**
     * 构造函数
     */
    public WheelPickerBase(Activity activity) {
        super(activity);
    }

    /**
     * 左侧按钮点击事件
     */
    public void onLeftClick() {

    }

    /**
     * 右侧按钮点击事件
     */
    public void onRightClick() {

    }


    /**
     * 顶部布局
     */
    @Nullable
    public View createHeadView() {
        // A preset headView is returned as is, without wiring buttons or tip; otherwise the
        // bundled head layout is inflated and hooked up.
        if (headView != null) {
            return headView;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_wheelview_head, null);
        leftButton = view.findViewById(R.id.btn_left);
        rightButton = view.findViewById(R.id.btn_right);
        tipView = view.findViewById(R.id.tv_tip);
        leftButton.setOnClickListener(buttonListener);
        rightButton.setOnClickListener(buttonListener);

        // Registering the tip view here applies any tipText stored earlier.
        setContent(tipView);
        return view;
    }

    /**
     * 设置提示文字
     */
    public void setTipText(CharSequence text) {
        // Before the head is built contentView is null, so text is only stored; setTipText("a")
        // before the first show() appears once createHeadView calls setContent.
        if (contentView instanceof TextView) {
            ((TextView) contentView).setText(text);
        } else {
            this.tipText = text;
        }
    }

    /**
     * 设置提示文字资源
     */
    public void setTipResource(@StringRes int resource) {
        setTipText(getContext().getString(resource));
    }

    /**
     * 设置提示文字控件
     */
    public void setContent(View contentView) {
        this.contentView = contentView;
        // An empty tipText leaves the tip view's layout text untouched.
        if (!TextUtils.isEmpty(tipText)) {
            setTipText(tipText);
        }
    }

    @Override
    public final View createView() {
        // Built from the activity in the soft reference, so that activity must still be reachable
        // when show first runs.
        LinearLayout layout = new LinearLayout(activityRef.get());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        layout.setBackgroundColor(backgroundColor);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(0, 0, 0, 0);
        layout.setClipToPadding(false);

        // 头部布局
        View head = createHeadView();
        if (head != null) layout.addView(head);

        // 分割线
        if (showDivider) {
            View divider = new View(activityRef.get());
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
            divider.setLayoutParams(ll);
            divider.setBackgroundColor(dividerColor);
            layout.addView(divider);
        }

        // Height 0 with weight 1 gives the content all height left after head, divider and footer.
        layout.addView(createContentView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        View foot = createFootView();
        if (foot != null) layout.addView(foot);

        return layout;
    }

    /**
     * 底部布局
     */
    @Nullable
    public View createFootView() {
        if (footView != null) {
            return footView;
        }
        // No footer by default; subclasses set footView or override this.
        return null;
    }

    /**
     * 内容区域
     */
    @NonNull
    public abstract V createContentView();
}
