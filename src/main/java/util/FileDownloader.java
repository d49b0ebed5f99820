/*
 * Fetches a URL with a shared OkHttp client into a cache file named by the MD5 of the URL plus its
 * extension, then calls the listener with that file. A non-empty cached file is returned at once.
 * Otherwise the download is enqueued, and the file is handed over on the main looper once it has
 * been moved into place.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import com.landavik.lanjingyu.App;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.util.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a file into the app's cache (one file per URL, reused once it is complete) and hands
 * it over on the main thread.
 */
public class FileDownloader {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    /**
     * Called only on success; a failed download is logged and the listener hears nothing.
     */
    public interface UserInfoListener {
        void onSuccess(File file);
    }

    public static void download(String url, UserInfoListener listener) {
        File dir = new File(App.getInstance().getCacheDir(), "download");
        // The same URL always gives the same file name, so a finished download is reused by later
        // calls; a query string changes the hash but is dropped from the extension.
        final File file = new File(dir, md5(url) + extensionOf(url));
        if (file.exists() && file.length() > 0) {
            // A cache hit calls back synchronously on the caller's thread, not through
            // mainHandler.
            listener.onSuccess(file);
            return;
        }
        getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error("FileDownloader", "download failed: " + url + " " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response, and with it the body, on every path.
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        Logger.error("FileDownloader", "download failed: " + url + " HTTP " + r.code());
                        return;
                    }
                    // The directory is made here rather than before the request, so a failed
                    // request creates nothing.
                    dir.mkdirs();
                    // Written under a temporary name, so a broken download is never taken for
                    // a complete one.
                    File part = new File(dir, file.getName() + ".part");
                    try (InputStream in = r.body().byteStream(); BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                        sink.writeAll(Okio.source(in));
                    }
                    // Only a fully written copy gets the final name, which is what the
                    // exists-and-non-empty check in download relies on.
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot move " + part + " to " + file);
                    }
                }
                // Posted only after the rename, so the listener never receives a partial file.
                mainHandler.post(() -> listener.onSuccess(file));
            }
        });
    }

    /**
     * synchronized so that concurrent first calls create a single client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static String extensionOf(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // "/media/clip.m4a?v=2" is cut to "/media/clip.m4a"; its dot comes after the last slash
        // and 4 characters from the end, giving ".m4a". "/v1.2/file" has its dot before the slash
        // and gives "". More than five characters after the dot also gives "".
        return dot > slash && path.length() - dot <= 6 ? path.substring(dot) : "";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the digest as positive, and %032x pads leading zeros,
            // so the name is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Reached only if the platform lacks MD5; hashCode may be negative, giving a name with
            // a leading minus.
            return String.valueOf(text.hashCode());
        }
    }
}
