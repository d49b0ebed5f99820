// Stand-in for the SiliCompressor video compressor (a MediaCodec transcoder, not served): the video is kept as recorded.
package compress;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;

public class VideoCompressor {
    private static VideoCompressor instance;

    private VideoCompressor() {
    }

    public static synchronized VideoCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCompressor();
        }
        return instance;
    }

    /**
     * Returns the path of the video to upload. Without a transcoder that is the source itself;
     * nothing is written to outDir.
     */
    public String compress(String srcPath, String outDir) throws FileNotFoundException {
        if (srcPath == null || !new File(srcPath).isFile()) {
            throw new FileNotFoundException(srcPath);
        }
        return srcPath;
    }
}
