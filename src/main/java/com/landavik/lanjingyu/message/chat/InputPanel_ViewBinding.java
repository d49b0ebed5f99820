/*
 * Attaches the chat input panel's views to fields on an InputPanel and sends clicks from six of
 * them to the panel's single onViewClicked handler. Each lookup uses ButterKnife's required-view
 * helpers, which throw if an id is missing from the source view or has the wrong type. The
 * constructor runs on the UI thread against an inflated layout. It fills the target's fields and
 * keeps its own reference to every clicked view, so that unbind can later detach their listeners.
 * unbind clears all of this once; a second call throws IllegalStateException.
 */
package com.landavik.lanjingyu.message.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.emoji.EmoticonPickerView;
import com.landavik.lanjingyu.R;

public class InputPanel_ViewBinding implements Unbinder {
    public InputPanel target;
    /**
     * These clicked views are held here so unbind can remove their listeners after the target's
     * fields are nulled. The two bizcard views have no target field, so these fields are their
     * only references.
     */
    public View viewEmoji;
    public View viewMore;
    public View viewTextOrAudio;
    public View viewBizcardEdit;
    public View viewBizcardSend;
    public View viewSend;

    @UiThread
    public InputPanel_ViewBinding(final InputPanel target, View source) {
        this.target = target;
        // If iv_text_or_audio is absent, findRequiredView throws, and its message uses this
        // description to name the field and method that needed the view.
        View view = Utils.findRequiredView(source, R.id.iv_text_or_audio, "field 'ivTextOrAudio' and method 'onViewClicked'");
        target.ivTextOrAudio = Utils.castView(view, R.id.iv_text_or_audio, "field 'ivTextOrAudio'", ImageView.class);
        this.viewTextOrAudio = view;
        // DebouncingOnClickListener ignores a click that arrives before the debounce from an
        // earlier click resets. Rapid taps therefore reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same handler with the clicked view, so onViewClicked
                // has to tell the buttons apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.flContent = Utils.findRequiredView(source, R.id.fl_content_input_box, "field 'flContent'");
        target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_more, "field 'btnMore' and method 'onViewClicked'");
        // btnMore is a plain View, so no cast is needed here, unlike ivTextOrAudio and ivEmoji.
        target.btnMore = view2;
        this.viewMore = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
        target.btnSend = view3;
        this.viewSend = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onViewClicked'");
        target.ivEmoji = Utils.castView(view4, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
        this.viewEmoji = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.emoticonPickerView = Utils.findRequiredViewAsType(source, R.id.emoticon_picker_view, "field 'emoticonPickerView'", EmoticonPickerView.class);
        target.moreLayout = Utils.findRequiredView(source, R.id.moreLayout, "field 'moreLayout'");
        target.rlMicRecording = Utils.findRequiredView(source, R.id.layoutPlayAudio, "field 'rlMicRecording'");
        target.tvMicRecording = Utils.findRequiredViewAsType(source, R.id.tv_mic_recording, "field 'tvMicRecording'", TextView.class);
        target.tvMicCancel = Utils.findRequiredViewAsType(source, R.id.tv_mic_cancel, "field 'tvMicCancel'", TextView.class);
        target.ivMicRecording = Utils.findRequiredViewAsType(source, R.id.iv_mic_recording, "field 'ivMicRecording'", ImageView.class);
        target.mTvBizcard = Utils.findRequiredViewAsType(source, R.id.tv_bizcard, "field 'mTvBizcard'", TextView.class);
        // ll_bizcard_edit and ll_bizcard_send are bound only for clicks. Their description names a
        // method but no field.
        View view5 = Utils.findRequiredView(source, R.id.ll_bizcard_edit, "method 'onViewClicked'");
        this.viewBizcardEdit = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.ll_bizcard_send, "method 'onViewClicked'");
        this.viewBizcardSend = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // this.target is copied to a local and then nulled, so a repeated unbind sees null and
        // throws below instead of clearing twice.
        InputPanel target = this.target;
        if (target != null) {
            this.target = null;
            target.ivTextOrAudio = null;
            target.etContent = null;
            target.flContent = null;
            target.tvAudio = null;
            target.btnMore = null;
            target.btnSend = null;
            target.ivEmoji = null;
            target.emoticonPickerView = null;
            target.moreLayout = null;
            target.rlMicRecording = null;
            target.tvMicRecording = null;
            target.tvMicCancel = null;
            target.ivMicRecording = null;
            target.mTvBizcard = null;
            // Removing the listeners drops the anonymous click handlers, each of which captures
            // target, before these references are released.
            this.viewTextOrAudio.setOnClickListener(null);
            this.viewTextOrAudio = null;
            this.viewMore.setOnClickListener(null);
            this.viewMore = null;
            this.viewSend.setOnClickListener(null);
            this.viewSend = null;
            this.viewEmoji.setOnClickListener(null);
            this.viewEmoji = null;
            this.viewBizcardEdit.setOnClickListener(null);
            this.viewBizcardEdit = null;
            this.viewBizcardSend.setOnClickListener(null);
            this.viewBizcardSend = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
