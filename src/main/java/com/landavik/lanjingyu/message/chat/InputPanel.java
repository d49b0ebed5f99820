/*
 * Turns the chat screen's input controls into IM messages and hands each one to
 * chatContext.listener. The sources are text from the field, image, video and burn-after-reading
 * picks returned through handleActivityResult, and voice clips from the shared AudioRecorder.
 * audioMode decides whether the text field or the hold-to-talk label shows. The keyboard, emoji
 * panel and more panel replace one another, because each show step hides the others first.
 * Recording is driven by press, move and release touches on tvAudio, and the recorder calls back
 * into this panel as its RecordListener to update the timer, send the clip or reset.
 */
package com.landavik.lanjingyu.message.chat;

import actions.ActionItem;

import app.api.GlideImageEngine;
import app.util.FileUtils2;
import app.util.ToastHelper;

import recorder.AudioRecorder;
import recorder.RecordListener;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.session.ChatContext;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.emoji.EmoticonPickerView;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.EditWechatActivity;
import com.landavik.lanjingyu.audio.exception.AppException;
import com.landavik.lanjingyu.message.chat.actions.ActionsPagerAdapter;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;
import com.landavik.lanjingyu.message.chat.attachment.SnapChatAttachment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen's input bar: typed text, hold-to-talk voice messages, the emoji panel and the
 * "more" panel (album pictures, videos, burn-after-reading pictures, the WeChat card box), plus the
 * WeChat card box's edit and send buttons. Every message it builds goes to the chat context's
 * listener, which sends it.
 */
public class InputPanel implements RecordListener {

    /**
     * Longest voice message in seconds; the recorder stops and sends at this length.
     */
    public static int MAX_AUDIO_DURATION = 60;

    /**
     * Each picker request has its own code so handleActivityResult can tell which pick a result
     * belongs to and build the matching message type.
     */
    public static final int REQUEST_PICK_IMAGE = 2001;
    public static final int REQUEST_PICK_VIDEO = 2002;
    public static final int REQUEST_PICK_SNAPCHAT = 2003;
    /**
     * The same code EditInfoActivity uses for the WeChat editor; its result carries "user_wechat".
     */
    public static final int REQUEST_EDIT_WECHAT = 10023;

    /**
     * The views below are filled by ButterKnife.bind in the constructor; every method here assumes
     * they are set.
     */
    @BindView(R.id.iv_text_or_audio)
    public ImageView ivTextOrAudio;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.fl_content_input_box)
    public View flContent;
    @BindView(R.id.tv_audio)
    public TextView tvAudio;
    @BindView(R.id.iv_more)
    public View btnMore;
    @BindView(R.id.btn_send)
    public View btnSend;
    @BindView(R.id.iv_emoji)
    public ImageView ivEmoji;
    @BindView(R.id.emoticon_picker_view)
    public EmoticonPickerView emoticonPickerView;
    @BindView(R.id.moreLayout)
    public View moreLayout;
    @BindView(R.id.layoutPlayAudio)
    public View rlMicRecording;
    @BindView(R.id.tv_mic_recording)
    public TextView tvMicRecording;
    @BindView(R.id.tv_mic_cancel)
    public TextView tvMicCancel;
    @BindView(R.id.iv_mic_recording)
    public ImageView ivMicRecording;
    @BindView(R.id.tv_bizcard)
    public TextView mTvBizcard;

    /**
     * Fixed at construction: the activity receives picker results and permission requests, and
     * chatContext supplies the session id and type for every message plus the listener that sends
     * it.
     */
    public ChatMessageActivity activity;
    public ChatContext chatContext;
    public View rootView;
    /**
     * True while the hold-to-talk label replaces the text field; while true the send button stays
     * hidden whatever text is typed.
     */
    public boolean audioMode;
    /**
     * Set once the more panel's pager has its adapter, so the actions are built only on the first
     * open.
     */
    public boolean actionsReady;
    /**
     * The account the WeChat card sends; null or empty makes the send button refuse.
     */
    public String weixin;
    /**
     * Voice recording state: whether the finger has moved off the talk button (release cancels)
     * and how many whole seconds have been recorded.
     */
    public boolean cancelled;
    public int recordSeconds;

    public InputPanel(ChatMessageActivity activity, ChatContext chatContext, View rootView) {
        this.activity = activity;
        this.chatContext = chatContext;
        this.rootView = rootView;
        // Binding must come before init, which reads and changes the bound views.
        ButterKnife.bind(this, rootView);
        init();
    }

    public final void init() {
        // Starts in text mode with every panel closed and the recording overlay hidden, whatever
        // the layout's initial state.
        switchToTextMode();
        hideAllPanels();
        rlMicRecording.setVisibility(View.GONE);
        tvAudio.setText("按住 说话");
        updateSendButton();
        // Re-checks the send button after every edit, including the clear done by sendText.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });
        // Typing closes the panels, so the keyboard takes their place.
        etContent.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideEmojiPanel();
                hideMorePanel();
            }
            // Returning false lets the field still handle the touch, so it gains focus and the
            // keyboard opens.
            return false;
        });
        tvAudio.setOnTouchListener(this::onAudioTouch);
        // With no current user weixin stays null and the card label shows its placeholder.
        updateWeixin(activity.currentUser == null ? null : activity.currentUser.getWeixin());
    }

    /**
     * The send button replaces the more button while there is text to send.
     */
    public final void updateSendButton() {
        // Text is trimmed first, so "  " counts as empty: the send button hides and the more
        // button shows. In audio mode the more button always shows.
        boolean hasText = !TextUtils.isEmpty(etContent.getText().toString().trim());
        btnSend.setVisibility(hasText && !audioMode ? View.VISIBLE : View.GONE);
        btnMore.setVisibility(hasText && !audioMode ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.iv_text_or_audio, R.id.iv_more, R.id.btn_send, R.id.iv_emoji, R.id.ll_bizcard_edit, R.id.ll_bizcard_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_text_or_audio:
                if (audioMode) {
                    switchToTextMode();
                    // Going back to text opens the keyboard at once; switchToTextMode alone leaves
                    // it closed.
                    showKeyboard();
                } else {
                    switchToAudioMode();
                }
                break;
            case R.id.iv_more:
                if (moreLayout.getVisibility() == View.VISIBLE) {
                    hideMorePanel();
                } else {
                    showMorePanel();
                }
                break;
            case R.id.btn_send:
                sendText();
                break;
            case R.id.iv_emoji:
                if (emoticonPickerView.getVisibility() == View.VISIBLE) {
                    hideEmojiPanel();
                } else {
                    showEmojiPanel();
                }
                break;
            case R.id.ll_bizcard_edit:
                Intent intent = new Intent(activity, EditWechatActivity.class);
                // The editor gets an empty string rather than null when no account is set.
                intent.putExtra("user_wechat_number", weixin == null ? "" : weixin);
                activity.startActivityForResult(intent, REQUEST_EDIT_WECHAT);
                break;
            case R.id.ll_bizcard_send:
                // A null or empty account refuses the send and leaves the card box open.
                if (TextUtils.isEmpty(weixin)) {
                    ToastHelper.showBottom(activity, "请先填写您的微信号");
                    return;
                }
                // The card box closes before the activity sends the card message.
                activity.setBizCardBoxVisible(false);
                activity.sendContactCard(weixin);
                break;
        }
    }

    public final void sendText() {
        // Trimmed text is sent, so leading and trailing spaces never reach the peer; blank input
        // sends nothing and leaves the field as it is.
        String text = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(chatContext.sessionId, chatContext.sessionType, text);
        chatContext.listener.onMessage(message);
        // Clearing the field fires afterTextChanged, which swaps the send button back to more.
        etContent.setText("");
    }

    public final void switchToTextMode() {
        audioMode = false;
        ivTextOrAudio.setSelected(false);
        flContent.setVisibility(View.VISIBLE);
        tvAudio.setVisibility(View.GONE);
        updateSendButton();
    }

    public final void switchToAudioMode() {
        audioMode = true;
        ivTextOrAudio.setSelected(true);
        flContent.setVisibility(View.GONE);
        tvAudio.setVisibility(View.VISIBLE);
        // Closing the keyboard and both panels here means the talk label never shares the bar with
        // an open panel.
        hideAllPanels();
        updateSendButton();
    }

    /**
     * Closes the keyboard and both panels.
     */
    public void hideAllPanels() {
        hideKeyboard();
        hideEmojiPanel();
        hideMorePanel();
    }

    public void hideEmojiPanel() {
        emoticonPickerView.setVisibility(View.GONE);
    }

    public void hideMorePanel() {
        moreLayout.setVisibility(View.GONE);
    }

    public final void showEmojiPanel() {
        // The emoji panel comes with the text field, so audio mode is left first.
        if (audioMode) {
            switchToTextMode();
        }
        hideKeyboard();
        hideMorePanel();
        emoticonPickerView.setVisibility(View.VISIBLE);
    }

    public final void showMorePanel() {
        hideKeyboard();
        hideEmojiPanel();
        if (!actionsReady) {
            // The pager's adapter is created on the first open only; actionsReady keeps later
            // opens from building the actions again.
            ViewPager pager = moreLayout.findViewById(R.id.viewPager);
            pager.setAdapter(new ActionsPagerAdapter(pager, createActions()));
            actionsReady = true;
        }
        moreLayout.setVisibility(View.VISIBLE);
    }

    public final void showKeyboard() {
        etContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etContent, 0);
        }
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
        // Focus is dropped as well as the keyboard; showKeyboard requests it again when needed.
        etContent.clearFocus();
    }

    /**
     * The "more" panel: album pictures, videos, a burn-after-reading picture and the WeChat card.
     */
    public final List<ActionItem> createActions() {
        List<ActionItem> actions = new ArrayList<>();
        actions.add(new ActionItem(R.mipmap.icon_add_image, R.string.chat_action_album) {
            @Override
            public void perform() {
                // Album: up to 9 pictures, each later sent as its own image message.
                pickMedia(SelectMimeType.ofImage(), 9, REQUEST_PICK_IMAGE);
            }
        });
        actions.add(new ActionItem(R.mipmap.ic_video_play, R.string.chat_action_video) {
            @Override
            public void perform() {
                // Video and burn-after-reading picks each take a single item.
                pickMedia(SelectMimeType.ofVideo(), 1, REQUEST_PICK_VIDEO);
            }
        });
        actions.add(new ActionItem(R.mipmap.btn_fenhui, R.string.chat_action_snapchat) {
            @Override
            public void perform() {
                pickMedia(SelectMimeType.ofImage(), 1, REQUEST_PICK_SNAPCHAT);
            }
        });
        actions.add(new ActionItem(R.mipmap.icon_payment_weixin, R.string.chat_action_bizcard) {
            @Override
            public void perform() {
                // This panel closes first so the card box takes its place.
                hideMorePanel();
                activity.toggleBizCardBox();
            }
        });
        return actions;
    }

    public final void pickMedia(int mimeType, int maxCount, int requestCode) {
        // Opens the gallery for the given media type with a camera tile and four columns,
        // requiring at least one item. The result comes back to the activity under requestCode,
        // and the activity hands it to handleActivityResult.
        PictureSelector.create(activity)
                .openGallery(mimeType)
                .setImageEngine(GlideImageEngine.getInstance())
                .setMaxSelectNum(maxCount)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .forResult(requestCode);
    }

    /**
     * Results the chat screen passes on: picked media become messages, the WeChat editor's result
     * becomes the card's account.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results without data are ignored, so nothing is sent.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // Each picked item becomes one message, sent in the order returned: picking three
                // pictures sends three image messages.
                for (LocalMedia media : PictureSelector.obtainSelectorList(data)) {
                    File file = new File(FileUtils2.getMediaPath(media));
                    chatContext.listener.onMessage(MessageBuilder.createImageMessage(
                            chatContext.sessionId, chatContext.sessionType, file, file.getName()));
                }
                break;
            case REQUEST_PICK_VIDEO:
                for (LocalMedia media : PictureSelector.obtainSelectorList(data)) {
                    File file = new File(FileUtils2.getMediaPath(media));
                    // Duration, width and height come from the picker's record, not from reading
                    // the file.
                    chatContext.listener.onMessage(MessageBuilder.createVideoMessage(
                            chatContext.sessionId, chatContext.sessionType, file, media.getDuration(),
                            media.getWidth(), media.getHeight(), file.getName()));
                }
                break;
            case REQUEST_PICK_SNAPCHAT:
                for (LocalMedia media : PictureSelector.obtainSelectorList(data)) {
                    // The picture travels in a custom attachment; the text passed alongside is the
                    // fixed label, not user input.
                    SnapChatAttachment attachment = new SnapChatAttachment();
                    attachment.setFile(new File(FileUtils2.getMediaPath(media)));
                    chatContext.listener.onMessage(MessageBuilder.createCustomMessage(
                            chatContext.sessionId, chatContext.sessionType, "阅后即焚", attachment));
                }
                break;
            case REQUEST_EDIT_WECHAT:
                String wechat = data.getStringExtra("user_wechat");
                // An empty result keeps the previous account.
                if (!TextUtils.isEmpty(wechat)) {
                    updateWeixin(wechat);
                }
                break;
        }
    }

    /**
     * Shows the account the WeChat card will carry.
     */
    public void updateWeixin(String weixin) {
        // The raw value is stored, null included; only the label falls back to its placeholder.
        this.weixin = weixin;
        mTvBizcard.setText(TextUtils.isEmpty(weixin) ? "未填写微信号" : weixin);
    }

    /**
     * Hold to talk: pressing starts recording, sliding off the button arms cancel, releasing sends
     * (or drops the recording when cancel is armed).
     */
    private boolean onAudioTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without the permission a press only asks for it and nothing records; the user
                // must press again after granting.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                    return true;
                }
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (AudioRecorder.getInstance().isRecording()) {
                    // getGlobalVisibleRect gives screen coordinates, matching getRawX and getRawY;
                    // sliding back inside the button clears cancel again.
                    Rect bounds = new Rect();
                    v.getGlobalVisibleRect(bounds);
                    setCancelled(!bounds.contains((int) event.getRawX(), (int) event.getRawY()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (AudioRecorder.getInstance().isRecording()) {
                    // A system ACTION_CANCEL never keeps the clip, whatever the cancel flag says.
                    boolean keep = !cancelled && event.getAction() == MotionEvent.ACTION_UP;
                    // Example: releasing after half a second leaves recordSeconds at 0, so the
                    // clip is dropped and the too-short toast shows.
                    if (keep && recordSeconds < 1) {
                        ToastHelper.showBottom(activity, "说话时间太短");
                        keep = false;
                    }
                    // The recorder gets the keep decision; among the callbacks here, only
                    // onRecordFinished sends a clip.
                    AudioRecorder.getInstance().stop(keep);
                }
                return true;
        }
        // Other actions are left unconsumed.
        return false;
    }

    public final void startRecording() {
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache is the fallback.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        // The millisecond timestamp keeps each clip's file name distinct.
        File file = new File(dir, "audio_" + System.currentTimeMillis() + ".m4a");
        // Counter and cancel flag are reset before starting, so values left from the last clip
        // cannot affect this one.
        recordSeconds = 0;
        setCancelled(false);
        AudioRecorder recorder = AudioRecorder.getInstance();
        // The recorder is shared: reset and then setListener make this panel receive the callbacks
        // for this recording, which is capped at MAX_AUDIO_DURATION seconds.
        recorder.reset();
        recorder.setListener(this);
        recorder.start(file, MAX_AUDIO_DURATION);
    }

    /**
     * Flag, cancel hint and talk label change together so they always agree.
     */
    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        tvMicCancel.setVisibility(cancelled ? View.VISIBLE : View.GONE);
        tvAudio.setText(cancelled ? "松开手指，取消发送" : "松开 结束");
    }

    @Override
    public void onRecordStarted(File file) {
        rlMicRecording.setVisibility(View.VISIBLE);
        tvMicRecording.setText("0\"");
    }

    @Override
    public void onRecordProgress(int seconds) {
        // Kept for onRecordFinished's duration and the too-short check on release.
        recordSeconds = seconds;
        tvMicRecording.setText(seconds + "\"");
    }

    @Override
    public void onRecordFinished(File file) {
        // Duration is built from whole seconds: a clip whose last progress was 3 is sent as 3000
        // ms.
        IMMessage message = MessageBuilder.createAudioMessage(chatContext.sessionId, chatContext.sessionType,
                file, recordSeconds * 1000L);
        chatContext.listener.onMessage(message);
    }

    @Override
    public void onRecordStopped() {
        // Restores the idle label and resets the shared recorder so the next press starts clean.
        rlMicRecording.setVisibility(View.GONE);
        tvMicCancel.setVisibility(View.GONE);
        tvAudio.setText("按住 说话");
        AudioRecorder.getInstance().reset();
    }

    @Override
    public void onError(AppException exception) {
        // Hides the overlay and restores the idle label, then tells the user to check the
        // recording permission.
        rlMicRecording.setVisibility(View.GONE);
        tvAudio.setText("按住 说话");
        ToastHelper.showBottom(activity, "录音失败，请检查录音权限");
    }
}
