/*
 * Turns asynchronous network callbacks into blocking getters. onHeaders stores the status, message
 * and headers and opens headerLatch. onResponseReady stores the response stream and opens
 * responseLatch. onFinished records the final status and statistics, finishes any stream and opens
 * both latches. Each getter waits through awaitLatch on the latch it needs, so callers on other
 * threads block until the matching callback has run or the wait times out.
 */
package app.request;

import callback.NetworkCallback;
import callback.RequestCallback;
import callback.EngineResource;
import callback.FinishEvent;

import android.os.RemoteException;

import anet.channel.util.ErrorConstant;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import config.RequestConfig;

public class ResponseFuture extends connection.Connection.Stub implements RequestCallback, NetworkCallback, EngineResource {
    public CountDownLatch headerLatch;
    public Map<String, List<String>> headers;
    public ResponseStream response;
    public connection.CancelableTask task;
    public CountDownLatch responseLatch;
    public int statusCode;
    public String errorMessage;
    public RequestConfig config;
    public stats.RequestStatistics statistics;

    public ResponseFuture(RequestConfig config) {
        // Each latch opens once; later countDown calls on an opened latch have no effect, so
        // repeated callbacks do not fail.
        headerLatch = new CountDownLatch(1);
        responseLatch = new CountDownLatch(1);
        this.config = config;
    }

    //  回调
    @Override
    public void onFinished(FinishEvent event, Object context) {
        this.statusCode = event.getCode();
        // When the event carries no message, the text is looked up from the status code.
        this.errorMessage = event.getMessage() != null ? event.getMessage() : ErrorConstant.getErrMsg(this.statusCode);
        this.statistics = event.getStatistics();
        if (response != null) {
            response.finish();
        }

        // Both latches are released so that header and response waiters return even when the
        // request ends before either earlier callback arrives.
        responseLatch.countDown();
        headerLatch.countDown();
    }

    //  回调的过程
    @Override
    public boolean onHeaders(int statusCode, Map<String, List<String>> headers, Object context) {
        this.statusCode = statusCode;
        this.errorMessage = ErrorConstant.getErrMsg(statusCode);
        this.headers = headers;
        this.headerLatch.countDown();
        return false;
    }


    @Override
    public void cancel() throws RemoteException {
        // If no task was set through setTask, cancelling does nothing.
        if (this.task != null) {
            this.task.cancel(true);
        }

    }

    public void setTask(connection.CancelableTask task) {
        this.task = task;
    }

    @Override
    public stats.RequestStatistics getStatistics() {
        return statistics;
    }

    @Override
    public int getStatusCode() throws RemoteException {
        awaitLatch(headerLatch);
        return statusCode;
    }

    public final void awaitLatch(CountDownLatch latch) throws RemoteException {
        try {
            // Waits one second beyond the configured timeout: a wait timeout of 5000 ms gives 6000
            // ms before the task is cancelled and a RemoteException is thrown.
            if (!latch.await(config.getWaitTimeout() + 1000, TimeUnit.MILLISECONDS)) {
                if (task != null) {
                    task.cancel(true);
                }

                throw this.createException("wait time out");
            }
        } catch (InterruptedException e) {
            throw this.createException("thread interrupt");
        }
    }

    @Override
    public String getErrorMessage() throws RemoteException {
        awaitLatch(headerLatch);
        return errorMessage;
    }

    @Override
    public anetwork.channel.aidl.u3007O8_2 getResponse() throws RemoteException {
        awaitLatch(responseLatch);
        return response;
    }

    @Override
    public void onResponseReady(anetwork.channel.aidl.u3007O8_2 response, Object ext) {
        this.response = (ResponseStream) response;
        responseLatch.countDown();
    }

    @Override
    public Map<String, List<String>> getHeaders() throws RemoteException {
        awaitLatch(headerLatch);
        return headers;
    }

    public final RemoteException createException(String msg) {
        return new RemoteException(msg);
    }
}
