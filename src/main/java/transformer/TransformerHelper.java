/*
 * Provides RxJava transformers that move request work to the io scheduler and deliver results on
 * the Android main thread; defaultTransformer also turns a ResultObject with a non-zero ret into
 * an error.
 */
package transformer;

import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.exception.ForestException;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Threading and error mapping shared by requests: work on the io scheduler, results on the main
 * thread.
 */
public class TransformerHelper {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * As applySchedulers, and a reply whose ret is not 0 ends the stream with ForestException.
     */
    public static <T extends ResultObject> ObservableTransformer<T, T> defaultTransformer() {
        // subscribeOn sets where the request is subscribed, so map runs on the io thread. The
        // ForestException it throws becomes onError, which observeOn then delivers on the main
        // thread. A reply with ret 0 passes through unchanged; ret 1 ends the stream.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
