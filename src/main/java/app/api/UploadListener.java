package app.api;

import com.landavik.lanjingyu.bean.OSSImageBean;

import java.util.List;

/**
 * Receives the progress and the result of one UploadManager batch, always on the main thread.
 */
public interface UploadListener {
    /**
     * Share of the batch's bytes sent so far, 0 to 100.
     */
    void onProgress(int progress);

    /**
     * The stored files in the order they were given (failed ones left out) and how many failed.
     */
    void onImagesUploaded(List<OSSImageBean> images, int failCount);
}
