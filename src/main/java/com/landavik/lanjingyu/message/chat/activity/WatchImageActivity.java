/*
 * Shows a full-screen, swipeable viewer of every image message in the chat session of the message
 * passed in the intent, and opens at that message. onCreate reads the message and registers a
 * status observer, then each onStart queries the session's image messages, builds the pager and
 * jumps to the page whose uuid matches. A long press on a fully downloaded image offers a menu
 * that copies the file into the system image folder and registers it with MediaStore. Until
 * onDestroy, the observer finds a page by the uuid tag the adapter set on it and shows the image
 * once its download completes.
 */
package com.landavik.lanjingyu.message.chat.activity;

import app.util.ToastHelper;

import android.content.ContentValues;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.photoview.PhotoView;
import com.netease.nim.uikit.common.CustomAlertDialog;
import com.netease.nim.uikit.emoji.AttachmentStore;
import com.netease.nim.uikit.emoji.StorageUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.BaseActivity;
import com.landavik.lanjingyu.widget.ViewPagerFixed;

import java.util.Collections;
import java.util.List;

public class WatchImageActivity extends BaseActivity {

    @BindView(2131296765)
    public ImageView ivBack;
    @BindView(R.id.viewPager)
    public ViewPagerFixed viewPager;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public WatchImageAdapter adapter;
    public CustomAlertDialog alertDialog;
    /**
     * The message the viewer was opened on. It supplies the session for the query and the uuid
     * that picks the starting page.
     */
    public IMMessage message;

    @Override
    public void initImmersionBar() {
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate and setContentView, so the flag is on the window before any
        // content is laid out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_image_activity);
        ButterKnife.bind(this);

        // The extra key is the simple class name "IMMessage", so the caller must put the message
        // under that exact key.
        message = (IMMessage) getIntent().getSerializableExtra(IMMessage.class.getSimpleName());
        if (message == null) {
            finish();
        }

        // 注册observer
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, true);
    }

    @Override
    public void onDestroy() {
        // 取消observer
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, false);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so returning to the activity rebuilds the adapter, adds
        // another page listener and jumps back to the original message.
        loadImageMessages();
    }

    public final void setupViewPager(List<IMMessage> messages) {
        // Tapping a page closes the viewer, and long-pressing a page opens the save menu.
        adapter = new WatchImageAdapter(v->onBackClicked(v), v->onImageLongClick(v), messages);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The title is 1-based: index 2 of 5 pages shows "3/5".
                tvTitle.setText((i + 1) + "/" + adapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public final void loadImageMessages() {
        // An empty message in the same session with time 0 serves as the query anchor, and the
        // limit of Integer.MAX_VALUE leaves the count uncapped.
        IMMessage anchor = MessageBuilder.createEmptyMessage(message.getSessionId(), message.getSessionType(), 0);
        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.image, anchor, Integer.MAX_VALUE).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> param) {
                // The list is reversed in place before paging, so the pager order is the reverse
                // of the order the query returns.
                Collections.reverse(param);
                setupViewPager(param);
                // Runs after setupViewPager because it reads the count from the new adapter.
                locateMessage(param);
            }

            // On failure no adapter is set, so the pager stays empty and the title keeps its
            // layout text.
            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * A linear search by uuid. If no match is found, the pager stays on page 0 and the title is
     * not set.
     */
    public final void locateMessage(List<IMMessage> messages) {
        for (int i = 0; i < messages.size(); i++) {
            if (isSameMessage(message, messages.get(i))) {
                viewPager.setCurrentItem(i);
                tvTitle.setText((i + 1) + "/" + adapter.getCount());
                return;
            }
        }
    }

    public boolean isSameMessage(IMMessage a, IMMessage b) {
        // Compares by uuid, so a message from the query matches the intent's copy even when they
        // are different objects.
        return a.getUuid().equals(b.getUuid());
    }

    /**
     * 大图长按事件
     */
    private boolean onImageLongClick(View v) {
        // The adapter stores the page's message under this tag key in instantiateItem.
        IMMessage msgObj = (IMMessage) v.getTag(R.id.message);
        if (isImageReady(msgObj)) {
            showImageMenu(msgObj);
        }
        // The press is consumed even when the image is not ready, so nothing happens on it in that
        // case.
        return true;
    }

    /**
     * The instanceof test comes first, so the later cast cannot fail. Ready means the transfer
     * finished and a local path exists.
     */
    public final boolean isImageReady(IMMessage msgObj) {
        return msgObj.getAttachment() instanceof ImageAttachment
                && msgObj.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(((ImageAttachment) msgObj.getAttachment()).getPath());
    }

    public void showImageMenu(IMMessage msgObj) {
        if (alertDialog == null) {
            alertDialog = new CustomAlertDialog(this);
        }
        // A long press while the menu is open closes it instead of rebuilding it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            return;
        }
        // The one dialog is reused, so old items are cleared to keep them from piling up across
        // presses.
        alertDialog.clearData();
        if (!TextUtils.isEmpty((((ImageAttachment) msgObj.getAttachment()).getPath()))) {
            alertDialog.addItem("保存图片", () -> saveImageFromMenu(msgObj));
        }
        alertDialog.show();
    }

    private void saveImageFromMenu(IMMessage msgObj) {
        saveImage(msgObj);
    }

    public void saveImage(IMMessage msgObj) {
        ImageAttachment img = (ImageAttachment) msgObj.getAttachment();
        String path = img.getPath();

        if (TextUtils.isEmpty(path)) {
            return;
        }

        // An empty extension falls back to jpg: file name "abc" with no extension is saved as
        // "abc.jpg".
        String ext = TextUtils.isEmpty(img.getExtension()) ? "jpg" : img.getExtension();
        String imageName = img.getFileName() + "." + ext;
        String imagePath = StorageUtil.getSystemImagePath() + imageName;

        // A result of -1 from copy means the copy failed, and MediaStore is not touched.
        if (AttachmentStore.copy(path, imagePath) == -1) {
            ToastHelper.showBottom(this,"图片保存失败");
            return;
        }

        try {
            // Registering the copied file with MediaStore lets gallery apps find it. If insert
            // throws, the file stays copied but a failure toast is shown.
            ContentValues values = new ContentValues(2);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATA, imagePath);
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            ToastHelper.showBottom(this,"图片已保存");
        } catch (Exception e) {
            ToastHelper.showBottom(this,"图片保存失败");
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    public Observer<IMMessage> messageObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage msg) {
            // Events delivered after the activity is destroyed are dropped before any view is
            // touched.
            if (isDestroyed()) {
                return;
            }

            if (isImageReady(msg)) {
                // Only pages the pager currently holds can be found. Other pages load their image
                // when they are next instantiated.
                View view = viewPager.findViewWithTag(msg.getUuid());
                if (view != null) {
                    PhotoView photoView = view.findViewById(R.id.photo_view);
                    ProgressBar progressBar = view.findViewById(R.id.progress);
                    progressBar.setVisibility(View.INVISIBLE);

                    ImageAttachment img = (ImageAttachment) msg.getAttachment();
                    Glide.with(App.getInstance()).asBitmap().load(img.getPath()).into(photoView);
                }
            }
        }
    };

    /**
     * A tap on the view bound under the same id as ivBack closes the viewer.
     */
    @OnClick(2131296765)
    public void onViewClicked(View view) {
        finish();
    }
}
