/*
 * Downloads a URL into a local file and reports the outcome to an optional DownloadListener.
 * download() builds an OkHttp Callback and passes it to startRequest, which makes a client whose
 * interceptor wraps each response body, then enqueues the call. When a response arrives, an RxJava
 * Observable copies the body into the file through writeStreamToFile on the io scheduler and
 * delivers the result on the Android main thread. The interceptor gets the listener held when
 * download() ran, while the callbacks read the field only when they fire.
 */
package app.api

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

import okhttp3.Callback
import okhttp3.Request
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.OkHttpClient
import okhttp3.Call
import io.reactivex.schedulers.Schedulers

/**
 * 文件下载器，文件下载后自动回调
 * 添加下载进度的功能
 */
class FileDownloader {
    /**
     * Read when the request finishes, so a listener set after download() still gets onSuccess and
     * onFailure.
     */
    private var listener: DownloadListener? = null


    /**
     * Builds a fresh client on every call; each of the three timeouts is 300000 ms, which is 300
     * seconds or five minutes.
     */
    private fun startRequest(url: String, listener: DownloadListener?, callback: Callback) {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(300000, TimeUnit.MILLISECONDS)
            .readTimeout(300000, TimeUnit.MILLISECONDS)
            .writeTimeout(300000, TimeUnit.MILLISECONDS)
            .build()
            .newBuilder()
        // The interceptor swaps in a ProgressResponseBody built around the real body and the
        // listener passed here, so a listener set later via setListener is not seen by it.
        val e = okHttpClient.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val originalResponse = chain.proceed(chain.request())
                return originalResponse.newBuilder()
                    .body(
                        ProgressResponseBody(originalResponse.body(), listener)
                    )
                    .build()
            }
        }).build()
        // enqueue returns at once, and OkHttp invokes callback later on its own worker thread.
        e.newCall(Request.Builder().url(url).build()).enqueue(callback)
    }

    fun setListener(listener: DownloadListener) {
        this.listener = listener
    }

    /**
     * 将文件写入本地
     */
    @Throws(IOException::class)
    private fun writeStreamToFile(stream: InputStream, file: File): Boolean {
        //创建文件输出流对象，用来向文件中写入数据
        var fileOutputStream: FileOutputStream? = null
        //全部数据写入完成后才置为 true
        var result = false
        // Any exception while copying is logged and then rethrown, so the caller sees the
        // failure.
        try {
            //打开文件输出流
            fileOutputStream = FileOutputStream(file)
            //读取网络数据，并写入本地文件
            val buffer = ByteArray(1024 * 2)
            var len: Int
            // Each read fills up to 2048 bytes and -1 marks the end of the stream, so 5000 bytes
            // could arrive as reads of 2048, 2048 and 904.
            while (-1 != stream.read(buffer).also { len = it }) {
                //写入文件  文件流，起始位置，读取长度
                fileOutputStream.write(buffer, 0, len)
            }
            //已读取所有数据
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            // Null only if the FileOutputStream constructor threw; a flush failure is only
            // printed, and close still runs afterwards.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                fileOutputStream.close()
            }
            //关闭网络文件流
            stream.close()
        }
        // Any exception was rethrown above, so reaching this line means the loop ended and result
        // is true.
        return result
    }

    fun download(url: String, file: File) {
        val callback: Callback = object : Callback {
            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // Observable.create routes an exception thrown in this block to onError, so it
                // ends in listener.onFailure; examples are the !! on a null body or an IOException
                // from writing.
                Observable.create { e: ObservableEmitter<Boolean> ->
                    //获取网络文件流
                    val `is` = response.body()?.byteStream()
                    //写入文件
                    val resutl = writeStreamToFile(`is`!!, file)
                    //发送完成消息
                    e.onNext(resutl)
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Boolean> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        // Runs on the main thread because of observeOn.
                        override fun onNext(result: Boolean) {
                            //能执行到这里，表示文件已下载完毕
                            val resutlBool = result
                            // A false result calls neither onSuccess nor onFailure.
                            if (resutlBool && listener != null) {
                                listener!!.onSuccess(file)
                            }
                        }

                        override fun onError(e: Throwable) {
                            if (listener != null) {
                                listener!!.onFailure(e)
                            }
                        }

                        override fun onComplete() {

                        }


                    })
            }

            // Failures before any response arrive here and go to onFailure.
            override fun onFailure(call: Call, e: IOException) {
                if (listener != null) {
                    listener!!.onFailure(e)
                }
            }
        }
        startRequest(url, listener, callback)
    }

    interface DownloadListener {
        /**
         * 文件下载完成回调
         */
        fun onSuccess(file: File?)

        /**
         * 下载进度
         */
        fun onProgress(progress: Int)

        /**
         * 文件下载失败回调
         */
        fun onFailure(e: Throwable?)
    }

}
