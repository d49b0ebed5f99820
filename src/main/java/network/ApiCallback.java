/*
 * Normalises any request failure to one exception type before handing it to onError, which
 * subclasses override to react. accept is the entry point RxJava calls on error.
 */
package network;

import android.content.Context;

import com.landavik.lanjingyu.exception.ForestException;

import app.util.Logger;
import io.reactivex.functions.Consumer;

/**
 * The error half of a request's subscribe(onNext, onError), tagged with the request path. Every
 * failure reaches onError as a ForestException: a server error as it is, any other throwable
 * (network, timeout, parse) wrapped with a readable message. The default onError only logs, so a
 * screen that wants a toast shows it in its override.
 */
public class ApiCallback implements Consumer<Throwable> {

    /**
     * Error code given to throwables that did not already arrive as ForestException.
     */
    private static final int CODE_LOCAL_ERROR = -1;

    private final String apiPath;

    public ApiCallback(String apiPath) {
        this.apiPath = apiPath;
    }

    /**
     * The context is not kept; the error is handled by onError alone.
     */
    public ApiCallback(Context context, String apiPath) {
        this(apiPath);
    }

    @Override
    public void accept(Throwable throwable) {
        ForestException e;
        if (throwable instanceof ForestException) {
            e = (ForestException) throwable;
        } else {
            e = new ForestException(CODE_LOCAL_ERROR, "网络异常，请重试");
            // The original throwable is kept as the cause, so overrides and logs can still reach
            // it.
            e.initCause(throwable);
        }
        onError(e);
    }

    /**
     * Logs path, code and message; an override that replaces it loses this log unless it calls
     * super.
     */
    public void onError(ForestException e) {
        Logger.error("ApiCallback", apiPath + " " + e.getErrorCode() + " " + e.getMessage());
    }
}
