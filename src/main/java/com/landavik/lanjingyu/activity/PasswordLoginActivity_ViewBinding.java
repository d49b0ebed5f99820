/*
 * Binds the password login layout to PasswordLoginActivity. Four views go into activity fields,
 * and six clickable views all forward their clicks to the activity's single onClick, which
 * switches on the view id. The constructor keeps each clickable view in a field so unbind can
 * detach its listener later. unbind clears the activity fields and those listeners, and a second
 * call throws.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.ClearEditText;

/**
 * Password Login Activity视图绑定类
 * 负责绑定XML布局中的UI元素与Java代码中的变量和事件处理方法
 */
public class PasswordLoginActivity_ViewBinding implements Unbinder {
    public PasswordLoginActivity target; // 目标Activity引用

    // 视图绑定相关的视图引用
    public View eyesView; // 密码可见性切换视图
    public View wechatView; // 微信登录视图
    public View backView; // 返回按钮视图
    public View loginView; // 登录按钮视图
    public View clearView; // 清除密码按钮视图
    public View codeLoginView; // 验证码登录切换视图

    /**
     * 构造函数
     * 执行具体的视图绑定逻辑
     * @param target 密码登录Activity实例
     * @param source 源视图对象，用于查找目标视图
     */
    @UiThread
    public PasswordLoginActivity_ViewBinding(final PasswordLoginActivity target, View source) {
        this.target = target; // 保存Activity引用

        // Reused for each lookup. The view is fetched untyped first so it can take a listener
        // before any cast.
        View view; // 临时视图变量
        
        // 绑定手机号输入框 (通过ID R.id.phone)
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", ClearEditText.class);
        // 绑定密码输入框 (通过ID R.id.password)
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
        
        // 绑定密码可见性切换按钮 (通过ID R.id.iv_eyes)
        view = Utils.findRequiredView(source, R.id.iv_eyes, "field 'mIvEyes' and method 'onClick'");
        // The cast fails at bind time if the view under this id is not an ImageView.
        target.mIvEyes = Utils.castView(view, R.id.iv_eyes, "field 'mIvEyes'", ImageView.class);
        eyesView = view; // 保存视图引用用于后续清理
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // 密码可见性切换点击事件，委托给Activity处理
                target.onClick(p0);
            }
        });
        
        // 绑定微信登录按钮 (通过ID R.id.ll_wx)
        view = Utils.findRequiredView(source, R.id.ll_wx, "field 'mLlWx' and method 'onClick'");
        target.mLlWx = Utils.castView(view, R.id.ll_wx, "field 'mLlWx'", LinearLayout.class);
        wechatView = view; // 保存视图引用用于后续清理
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // 微信登录点击事件，委托给Activity处理
                target.onClick(p0);
            }
        });
        
        // 绑定返回按钮
        view = Utils.findRequiredView(source, 2131296765, "method 'onClick'");
        backView = view; // 保存视图引用用于后续清理
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // 返回按钮点击事件，委托给Activity处理
                target.onClick(p0);
            }
        });
        
        // 绑定登录按钮 (通过ID R.id.login)
        view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
        loginView = view; // 保存视图引用用于后续清理
        // Debouncing stops a fast double tap from reaching onClick twice, which would otherwise
        // call loginWithPhone twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // 登录按钮点击事件，委托给Activity处理
                target.onClick(p0);
            }
        });
        
        // 绑定清除密码按钮 (通过ID R.id.iv_clear)
        view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
        // The login and clear views have no activity fields and are bound only for clicks.
        clearView = view; // 保存视图引用用于后续清理
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // 清除密码按钮点击事件，委托给Activity处理
                target.onClick(p0);
            }
        });
        
        // 绑定验证码登录切换 (通过ID R.id.tv_codeLogin)
        view = Utils.findRequiredView(source, R.id.tv_codeLogin, "method 'onClick'");
        codeLoginView = view; // 保存视图引用用于后续清理
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // 验证码登录切换点击事件，委托给Activity处理
                target.onClick(p0);
            }
        });
    }

    /**
     * 解除绑定方法
     * 清理所有视图引用和事件监听器，避免内存泄漏
     */
    @Override
    @CallSuper
    public void unbind() {
        PasswordLoginActivity target = this.target; // 获取目标Activity引用
        // The first unbind sets target to null, so any later call reaches this branch.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared."); // 防止重复解绑
        }
        this.target = null; // 清空引用

        // 清理所有绑定的视图引用
        target.mPhone = null; // 清理手机号输入框引用
        target.mPassword = null; // 清理密码输入框引用
        target.mIvEyes = null; // 清理密码可见性切换按钮引用
        target.mLlWx = null; // 清理微信登录按钮引用

        // 清理所有事件监听器
        eyesView.setOnClickListener(null); // 清理密码可见性切换按钮监听器
        eyesView = null; // 清理视图引用
        wechatView.setOnClickListener(null); // 清理微信登录按钮监听器
        wechatView = null; // 清理视图引用
        backView.setOnClickListener(null); // 清理返回按钮监听器
        backView = null; // 清理视图引用
        loginView.setOnClickListener(null); // 清理登录按钮监听器
        loginView = null; // 清理视图引用
        clearView.setOnClickListener(null); // 清理清除密码按钮监听器
        clearView = null; // 清理视图引用
        codeLoginView.setOnClickListener(null); // 清理验证码登录切换监听器
        codeLoginView = null; // 清理视图引用
    }
}
