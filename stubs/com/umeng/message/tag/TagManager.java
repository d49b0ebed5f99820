// Stand-in for Umeng push (native, needs a push channel): the device's tags, kept in memory; each change answers its callback on the main thread.
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {
    private final Set<String> tags = new LinkedHashSet<>();

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public void addTags(TCallBack callBack, String... tags) {
        synchronized (this.tags) {
            this.tags.addAll(Arrays.asList(tags));
        }
        ITagManager.Result result = new ITagManager.Result();
        result.status = ITagManager.SUCCESS;
        // Always reports success, unlike Umeng, which can fail.
        new Handler(Looper.getMainLooper()).post(() -> callBack.onMessage(true, result));
    }
}
