/*
 * A batch is copied, registered in the running set and handed to the thread pool. The worker sums
 * the file sizes, then uploads each file in turn, counting failures instead of stopping. Progress
 * comes from the request body as it writes bytes. Progress and the final result are both posted
 * through the main-thread handler, and each post checks the cancelled flag and the current
 * listener when it runs. cancelAll and release reach batches only through the running set.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landavik.lanjingyu.bean.OSSImageBean;
import com.landavik.lanjingyu.bean.UploadFileType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.PrefsStore;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads local files to the backend's file store. Each file is one multipart POST to
 * ApiClient.baseUrl + UPLOAD_PATH with the file in FIELD_FILE and the UploadFileType name in
 * FIELD_TYPE; the JSON reply {"ret":0,"data":{"key":..,"url":..}} names the stored object. The
 * files of a batch are sent one after another on a worker thread, and the listener hears about
 * progress and the result on the main thread.
 */
public class UploadManager {
    /** The file store's upload endpoint and form fields, kept in one place. */
    public static final String UPLOAD_PATH = "/upload";
    public static final String FIELD_FILE = "file";
    public static final String FIELD_TYPE = "type";
    /** The reply field holding the stored object's key (a path such as "album/20240101/1-5.jpg"). */
    public static final String REPLY_KEY = "key";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool, so separate batches run side by side while the files within one batch go in
     * order.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Holds batches from uploadFiles until they finish or cancelAll clears it; the set is
     * concurrent because workers remove themselves while cancelAll or release may be iterating.
     */
    private static final Set<UploadManager> running = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private static OkHttpClient client;

    private volatile UploadListener listener;
    private volatile boolean cancelled;
    private volatile Call currentCall;
    /**
     * Last percent posted, so the same value is never posted twice in a row.
     */
    private int lastProgress = -1;

    private UploadManager(UploadListener listener) {
        this.listener = listener;
    }

    public static UploadManager with(UploadListener listener) {
        return new UploadManager(listener);
    }

    /**
     * Stops every running batch. Their listeners hear nothing more.
     */
    public static void cancelAll() {
        for (UploadManager manager : running) {
            manager.cancelled = true;
            manager.listener = null;
            Call call = manager.currentCall;
            if (call != null) {
                // Cancelling the in-flight call makes its execute throw; the worker counts that
                // file as failed and then stops at the cancelled flag.
                call.cancel();
            }
        }
        running.clear();
    }

    /**
     * Drops the listeners of every running batch; the files still go up, but nobody is told.
     */
    public static void release() {
        // Managers stay in the running set, so a later cancelAll can still stop them.
        for (UploadManager manager : running) {
            manager.listener = null;
        }
    }

    public void uploadFile(UploadFileType type, String path) {
        uploadFiles(type, Collections.singletonList(path));
    }

    public void uploadFiles(UploadFileType type, List<String> paths) {
        // Copied so later changes to the caller's list do not affect the batch.
        final List<String> files = new ArrayList<>(paths);
        running.add(this);
        executor.execute(() -> uploadAll(type, files));
    }

    private void uploadAll(UploadFileType type, List<String> paths) {
        long total = 0;
        for (String path : paths) {
            // File.length() is 0 for a missing file, so such a file adds nothing to the total and
            // then fails when its body is opened.
            total += new File(path).length();
        }
        List<OSSImageBean> results = new ArrayList<>();
        int failCount = 0;
        long sent = 0;
        for (String path : paths) {
            // A cancelled batch ends here without posting a result; cancelAll has already taken it
            // out of the running set.
            if (cancelled) {
                return;
            }
            File file = new File(path);
            try {
                results.add(upload(type, file, sent, total));
            } catch (IOException e) {
                failCount++;
            }
            // Added even when the upload failed, so the next file's progress starts after this
            // file's bytes. With files of 1000 and 3000 bytes, the second starts at 1000 of 4000.
            sent += file.length();
        }
        // Removed before the result is posted, so release and cancelAll no longer see a finished
        // batch.
        running.remove(this);
        final int failed = failCount;
        mainHandler.post(() -> {
            UploadListener l = listener;
            // The listener is read when the post runs, so a listener dropped by release or
            // cancelAll in the meantime hears nothing.
            if (!cancelled && l != null) {
                l.onImagesUploaded(results, failed);
            }
        });
    }

    private OSSImageBean upload(UploadFileType type, File file, long sentBefore, long total) throws IOException {
        // The body counts its bytes on top of those already sent in this batch, which gives one
        // percent across all the files.
        RequestBody fileBody = new ProgressBody(file, sentBefore, total);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(FIELD_TYPE, String.valueOf(type))
                .addFormDataPart(FIELD_FILE, file.getName(), fileBody)
                .build();
        Request request = new Request.Builder()
                .url(ApiClient.baseUrl + UPLOAD_PATH)
                .header("Authorization", "token " + PrefsStore.getStringOrEmpty("token"))
                .post(body)
                .build();
        Call call = getClient().newCall(request);
        // Published so cancelAll can cancel this request while execute blocks.
        currentCall = call;
        try (Response response = call.execute()) {
            // A non-2xx reply or a missing body fails this file only; the batch goes on with the
            // next one.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("upload failed: HTTP " + response.code());
            }
            JSONObject reply = JSON.parseObject(response.body().string());
            if (reply == null || reply.getIntValue("ret") != 0) {
                throw new IOException("upload refused: " + (reply == null ? "" : reply.getString("msg")));
            }
            JSONObject data = reply.getJSONObject("data");
            String key = data == null ? null : data.getString(REPLY_KEY);
            if (TextUtils.isEmpty(key)) {
                throw new IOException("upload reply without a key");
            }
            OSSImageBean bean = new OSSImageBean();
            bean.setPath(file.getAbsolutePath());
            bean.setUrl(key);
            // The stored key identifies the upload for the requests that follow.
            bean.setOriginId(key);
            bean.setThumbnailId(key);
            bean.setBlurId(key);
            return bean;
        } catch (RuntimeException e) {
            // A reply that is not the expected JSON.
            throw new IOException(e);
        } finally {
            // Cleared so cancelAll does not cancel a call that has already finished.
            currentCall = null;
        }
    }

    private void onBytesSent(long sent, long total) {
        // Whole percent of the batch, capped at 100: 3000 of 12000 bytes gives 25, and a batch
        // totalling 0 bytes reports 100.
        final int progress = total <= 0 ? 100 : (int) Math.min(100, sent * 100 / total);
        if (progress == lastProgress) {
            return;
        }
        lastProgress = progress;
        mainHandler.post(() -> {
            UploadListener l = listener;
            if (!cancelled && l != null) {
                l.onProgress(progress);
            }
        });
    }

    /**
     * Synchronized because workers of several batches may ask for the client at the same time;
     * they all share one OkHttpClient.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * A file body that reports the batch's progress while it is written out.
     */
    private class ProgressBody extends RequestBody {
        private final File file;
        private final long sentBefore;
        private final long total;

        ProgressBody(File file, long sentBefore, long total) {
            this.file = file;
            this.sentBefore = sentBefore;
            this.total = total;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            try (Source source = Okio.source(file)) {
                Buffer buffer = new Buffer();
                long written = 0;
                // Each read moves up to 8192 bytes into the buffer and sink.write drains exactly
                // that many, so the buffer is empty before the next read. After 2048 bytes of a
                // 3000-byte second file with sentBefore 1000, the batch stands at 3048 of 4000, or
                // 76 percent.
                for (long read; (read = source.read(buffer, 8192)) != -1; ) {
                    sink.write(buffer, read);
                    written += read;
                    onBytesSent(sentBefore + written, total);
                }
            }
        }
    }
}
