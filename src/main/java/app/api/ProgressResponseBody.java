/*
 * The source is wrapped once and cached. Every read through it adds to a running byte count, which
 * is turned into a whole percent and passed on only when it changes.
 */
package app.api;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a download's body and tells the listener how far the reading has got, in percent of the
 * content length. Without a known length nothing is reported.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final FileDownloader.DownloadListener listener;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, FileDownloader.DownloadListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once: a second call returns the same buffered source, so no byte is counted twice.
        if (source == null) {
            source = Okio.buffer(progressSource(body.source()));
        }
        return source;
    }

    private Source progressSource(Source source) {
        return new ForwardingSource(source) {
            long totalRead = 0L;
            int lastProgress = -1;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // The -1 at the end of the stream adds nothing; the check below then sees an
                // unchanged percent and reports nothing.
                if (read != -1) {
                    totalRead += read;
                }
                long length = contentLength();
                if (listener != null && length > 0) {
                    // Integer percent of the bytes read so far: 512 of 2048 bytes gives 25. A
                    // length of 0 or -1 (unknown) skips this step.
                    int progress = (int) (totalRead * 100 / length);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.onProgress(progress);
                    }
                }
                return read;
            }
        };
    }
}
