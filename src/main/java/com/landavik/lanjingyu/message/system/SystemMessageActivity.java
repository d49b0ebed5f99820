/*
 * Shows system notifications for one or more IM sessions in a list, and lets the user attach up to
 * three images to a chosen notification and submit them. loadMessageHistory starts one query per
 * session id: a REST fetch for the sysmsg_1005 id and a local NIM history query for the others.
 * Each finished query calls checkAllQueriesDone, which moves the shared attachments buffer into
 * the adapter once every session has reported. Messages pushed by the NIM observer are filtered by
 * session and appended as they arrive. Picked images come back through onActivityResult, are
 * uploaded by UploadManager, and the resulting URLs are posted for selectedAttachment.
 */
package com.landavik.lanjingyu.message.system;

import app.util.FileUtils2;
import app.util.PictureStyleHelper;
import app.util.ToastHelper;

import network.ApiCallback;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.BaseActivity;
import com.landavik.lanjingyu.bean.OSSImageBean;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UploadFileType;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.message.chat.attachment.SystemMessageAttachment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ui.UploadProgressDialog;

import app.api.ApiService;
import app.api.GlideImageEngine;
import app.api.UploadListener;
import app.api.UploadManager;

import io.reactivex.functions.Consumer;

public class SystemMessageActivity extends BaseActivity {
    @BindView(R.id.rv_message)
    public RecyclerView rvMessage;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    /**
     * Session ids to show; each id adds exactly one completion to checkAllQueriesDone per load,
     * whether its query succeeds or fails.
     */
    public List<String> sessionIds;
    public SessionTypeEnum sessionType;
    public Observer<List<IMMessage>> messageObserver;
    public SystemMessageAdapter adapter;
    /**
     * Message whose image picker is open; the upload callback reads it after the picker returns,
     * so it must stay set until submitAppealImages finishes.
     */
    public SystemMessageAttachment selectedAttachment;
    /**
     * Page number for the system-message REST fetch; it starts at 1 and moves on only when a page
     * comes back non-empty.
     */
    public int pageIndex = 1;
    public LinearLayoutManager layoutManager;
    /**
     * Number of query completions a load waits for; set from sessionIds.size() in onCreate.
     */
    public int sessionCount = 0;
    /**
     * Per-session query anchor: each NIM history query starts from this message, and the first
     * message of each page it returns replaces it.
     */
    public Map<String, IMMessage> lastMessages = new HashMap<>();
    /**
     * Buffer that all queries of one load write into; cleared at the start of each load and handed
     * to the adapter when the last query finishes.
     */
    public List<SystemMessageAttachment> attachments = new ArrayList<>();
    /**
     * Completion counter for the current load, reset to 0 by loadMessageHistory.
     */
    public int completedQueries;
    public boolean hasMore = true;
    @BindView(R.id.empty_view)
    public View emptyView;
    @BindView(R.id.iv_empty)
    public ImageView mIvEmpty;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.system_message_activity, null));
        ButterKnife.bind(this);
        mIvEmpty.setImageResource(R.mipmap.system_message_empty);
        Intent intent = getIntent();
        // A missing extra falls back to a single sysmsg_1005 session, which is served by the REST
        // fetch rather than NIM history.
        sessionIds = intent.getStringArrayListExtra("sessionId");
        if (sessionIds == null) {
            sessionIds = new ArrayList<>();
            sessionIds.add("sysmsg_1005");
        }
        sessionCount = sessionIds.size();
        // The extra is keyed by the enum's simple class name and is null when the caller did not
        // set it; the same value goes to every NIM call here.
        sessionType = (SessionTypeEnum) intent.getSerializableExtra(SessionTypeEnum.class.getSimpleName());
        // The type extra is a string resource id, defaulting to R.string.message_system; a fixed
        // suffix is appended to the resolved text.
        int title = intent.getIntExtra("type", R.string.message_system);
        txtTitle.setText(getString(title) + "消息");
        // The adapter must exist before loading starts, because checkAllQueriesDone and the
        // message observer both write into it.
        initRecyclerView();
        registerMessageObserver();
        System.out.println("onCreate=====");
        loadMessageHistory();

        MutableLiveData<String> liveData = new MutableLiveData<>();
        liveData.setValue("");
        liveData.observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {

            }
        });
    }

    /**
     * Resets the counter and buffer, then starts one asynchronous query per session id; the
     * results meet again in checkAllQueriesDone.
     */
    public final void loadMessageHistory() {
        hasMore = true;
        completedQueries = 0;
        attachments.clear();
        for (String sessionId : sessionIds) {
            if (sessionId.equals("sysmsg_1005")) {
                fetchSystemMessages();
                continue;
            }
            // Seeds an empty anchor message with time 0 while the map holds fewer entries than
            // sessionCount.
            if (lastMessages.isEmpty() || lastMessages.size() < sessionCount) {
                lastMessages.put(sessionId, MessageBuilder.createEmptyMessage(sessionId, sessionType, 0));
            }
            // Asks NIM for up to 20 messages older than the anchor; the callback runs later, so
            // the loop does not wait for it.
            NIMClient.getService(MsgService.class).queryMessageListEx(lastMessages.get(sessionId), QueryDirectionEnum.QUERY_OLD, 20, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                @Override
                public void onResult(int code, List<IMMessage> result, Throwable exception) {
                    if (result != null && !result.isEmpty()) {
                        if (result.size() >= 20) {
                            hasMore = false;
                        }
                        lastMessages.put(sessionId, result.get(0));
                        for (IMMessage message : result) {
                            MsgAttachment attachment = message.getAttachment();
                            if (attachment instanceof SystemMessageAttachment) {
                                // Only SystemMessageAttachment payloads are kept. Their order here
                                // does not matter because checkAllQueriesDone sorts the buffer.
                                attachments.add(0, (SystemMessageAttachment) attachment);
                            }
                        }
                    }
                    // Runs even for an empty or failed result, so the load still counts this
                    // session as finished.
                    checkAllQueriesDone();
                }
            });
        }
    }

    /**
     * Called once per finished query; only the call that brings the count up to sessionCount
     * publishes. With ids [a, sysmsg_1005], the first callback leaves completedQueries at 1 and
     * returns, and the second reaches 2 and pushes the buffer.
     */
    public final void checkAllQueriesDone() {
        completedQueries++;
        if (completedQueries != sessionCount)
            return;
        // Sorts newest first: with times 5 and 9, comparing 9 against 5 puts the item with time 9
        // at index 0.
        Collections.sort(attachments, (o1, o2) -> Long.compare(o2.getTime(), o1.getTime()));
        // addItems copies the references into the adapter's own list, so the next load can clear
        // the buffer without emptying the screen.
        adapter.addItems(attachments);
        updateEmptyState();
    }

    /**
     * Shows the placeholder instead of the list whenever the adapter holds no items, and the list
     * otherwise.
     */
    public final void updateEmptyState() {
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            rvMessage.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            rvMessage.setVisibility(View.VISIBLE);
        }
    }

    public final void initRecyclerView() {
        // The adapter's AppealListener callback opens the image picker for the attachment it
        // passes.
        adapter = new SystemMessageAdapter(this, attachment -> openImagePicker(attachment));
        rvMessage.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        rvMessage.setLayoutManager(layoutManager);
        rvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int last = layoutManager.findLastCompletelyVisibleItemPosition();
                if (last == adapter.getItemCount() - 1 && hasMore) {
                    // reaching the end requests no further page
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Fetches one page of system messages. Success goes to HistoryConsumer; failure still calls
     * checkAllQueriesDone, so either path counts this session once and closes the progress dialog.
     */
    public final void fetchSystemMessages() {
        showProgressDialog("");
        disposable.add(ApiService.getInstance().fetchSystemMessages(105, pageIndex).subscribe(new HistoryConsumer(), new ApiCallback("/c3/gzd/uwzo") {
            @Override
            public void onError(ForestException e) {
                checkAllQueriesDone();
                dismissProgressDialog();
            }
        }));
    }

    public final void openImagePicker(SystemMessageAttachment attachment) {
        // Kept in a field because the picker reports back through onActivityResult, not to this
        // call.
        selectedAttachment = attachment;
        // Between 1 and 3 images may be chosen, and request code 1 is the one onActivityResult
        // matches.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideImageEngine.getInstance()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).setSelectorUIStyle(PictureStyleHelper.getSelectorStyle()).setMaxSelectNum(3).setMinSelectNum(1).setImageSpanCount(4).isDisplayCamera(true).isPreviewImage(true).isPreviewVideo(true).isSelectZoomAnim(true).isMaxSelectEnabledMask(true).setPermissionDescriptionListener(PictureStyleHelper.getPermissionDescriptionListener(true)).setCropEngine(PictureStyleHelper.getCropEngine(false, 97)).setCompressEngine(PictureStyleHelper.getCompressEngine(true, 100)).setFilterVideoMaxSecond(16).setRecordVideoMaxSecond(15).forResult(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes do nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            uploadSelectedImages(data);
        }
    }

    public final void uploadSelectedImages(Intent data) {
        // Turns the picker result into file paths, in selection order.
        List<LocalMedia> localMediaList = PictureSelector.obtainSelectorList(data);
        List<String> imagePaths = new ArrayList<>(localMediaList.size());
        for (LocalMedia localMedia : localMediaList) {
            imagePaths.add(FileUtils2.getMediaPath(localMedia));
        }
        showLoadingDialog();
        // The callback holds the activity only weakly, so an upload still in flight does not keep
        // a finished activity alive. The callback closes the loading dialog shown here.
        UploadManager.with(new UploadCallback(this)).uploadFiles(UploadFileType.APPEAL, imagePaths);
    }

    public final void registerMessageObserver() {
        // Kept in a field so onDestroy can unregister the same instance.
        messageObserver = imMessages -> handleIncomingMessages(imMessages);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
    }

    /**
     * Keeps system-message payloads only from sessions this screen shows. Each match goes to the
     * front of the batch, and the batch is then appended to the adapter.
     */
    private void handleIncomingMessages(List<IMMessage> messages) {
        if (messages == null)
            return;
        List<SystemMessageAttachment> systemMessageAttachments = new ArrayList<>();
        for (IMMessage message : messages) {
            MsgAttachment attachment = message.getAttachment();
            if (attachment instanceof SystemMessageAttachment) {
                for (String sessionId : sessionIds) {
                    if (sessionId.equals(message.getSessionId()))
                        systemMessageAttachments.add(0, (SystemMessageAttachment) attachment);
                }
            }
        }
        // Skips the refresh when nothing matched.
        if (!systemMessageAttachments.isEmpty()) {
            adapter.addItems(systemMessageAttachments);
            updateEmptyState();
        }
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked(View view) {
        // The back image closes the screen.
        if (view.getId() == R.id.iv_image) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so pushed messages stop reaching this activity.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the current chatting account with the IM SDK while this screen is not in front.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, sessionType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 设置当前会话
        for (String sessionId : sessionIds)
            NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    /**
     * Upload listener that reaches the activity through a WeakReference and returns silently once
     * the activity has been collected.
     */
    public static class UploadCallback implements UploadListener {
        public WeakReference<SystemMessageActivity> activityRef;

        public UploadCallback(SystemMessageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef != null && activityRef.get() != null) {
                SystemMessageActivity activity = activityRef.get();
                UploadProgressDialog dialog = activity.loadingDialog;
                // Progress only reaches the dialog while it is showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.setUploadProgress(progress);
                }
            }
        }

        @Override
        public void onImagesUploaded(List<OSSImageBean> images, int failureCount) {
            if (activityRef == null || activityRef.get() == null)
                return;
            SystemMessageActivity activity = activityRef.get();
            // Nothing was uploaded, so it closes the dialog and stops without calling the server.
            if (images == null || images.isEmpty()) {
                activity.dismissLoadingDialog();
                ToastHelper.showBottom(App.getInstance(), "上传失败，请重试");
                return;
            }
            // A partial failure only warns; the URLs that did upload are still submitted.
            if (failureCount > 0)
                ToastHelper.showBottom(App.getInstance(), String.format(Locale.CHINESE, "有%d个文件上传失败", failureCount));
            StringBuilder builder = new StringBuilder();
            for (OSSImageBean image : images) {
                builder.append(image.getUrl());
                builder.append(",");
            }
            // Removes the trailing comma, and images is non-empty here so there is one to remove.
            // For example, u1 and u2 build "u1,u2," and this step leaves "u1,u2".
            builder.deleteCharAt(builder.length() - 1);
            submitAppealImages(activity, builder.toString());
        }

        public final void submitAppealImages(SystemMessageActivity activity, String images) {
            // Sends the selected message's id and type, the value 1, and the comma-joined URLs.
            activity.disposable.add(ApiService.getInstance().updateMsgStatus(activity.selectedAttachment.getMsgId(), activity.selectedAttachment.getType(), 1, images).subscribe(new Consumer<ResultObject>() {
                @Override
                public void accept(ResultObject result) throws Exception {
                    // On ret 0 the selected attachment's action type changes and the list is
                    // redrawn; the dialog closes whatever ret is.
                    if (result.getRet() == 0) {
                        activity.selectedAttachment.setActionType(10503);
                        activity.adapter.notifyDataSetChanged();
                    }
                    activity.dismissLoadingDialog();
                }
            }, new ApiCallback("/c3/gzd/mtvhdp") {
                @Override
                public void onError(ForestException e) {
                    String message = e.getMessage();
                    // Falls back to a fixed text when the error carries no message.
                    ToastHelper.showBottom(activity, TextUtils.isEmpty(message) ? "服务器错误!" : message);
                    activity.dismissLoadingDialog();
                }
            }));
        }
    }

    /**
     * Inner rather than static because it writes the activity's buffer, page index and flags.
     */
    public class HistoryConsumer implements Consumer<List<SystemMessageAttachment>> {

        @Override
        public void accept(List<SystemMessageAttachment> systemMessageAttachments) {
            dismissProgressDialog();
            // A non-empty page goes to the front of the buffer and advances pageIndex; an empty
            // page still completes the query below.
            if (systemMessageAttachments != null && !systemMessageAttachments.isEmpty()) {
                hasMore = false;
                attachments.addAll(0, systemMessageAttachments);
                pageIndex++;
            }
            checkAllQueriesDone();
        }
    }
}
