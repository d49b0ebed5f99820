/*
 * Encrypts the parameters of calls to ApiClient.baseUrl before they are sent. For methods other
 * than GET and DELETE, a non-multipart body is read as text, URL-decoded, encrypted whole with
 * AesCipher, and sent as a single form field named "params". For GET and DELETE, the URL query is
 * replaced by its encrypted form. Requests to other URLs go out unchanged.
 */
package app.net;

import okio.Buffer;

import android.text.TextUtils;

import com.landavik.lanjingyu.App;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.api.ApiClient;
import app.util.AesCipher;

public class ParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Charset charset = StandardCharsets.UTF_8;
        String url = request.url().toString();
        // Lower-casing lets the checks and switch cases below match OkHttp's upper-case method
        // names.
        String method = request.method().toLowerCase().trim();
        if (!url.startsWith(ApiClient.baseUrl)) {
            return chain.proceed(request);
        }
        if (!(method.equals("get") || method.equals("delete"))) {
            //application/x-www-form-urlencoded
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            // Requests that reach this branch must carry a non-null body.
            RequestBody requestBody = request.body();
            MediaType mediaType = requestBody.contentType();
            if (mediaType != null) {
                //在有提供类型的情况下才提供统一编码, 在未提供的情况下不进行统一变更
                charset = mediaType.charset(charset);
                //leave multipart forms unchanged
                if (mediaType.type().toLowerCase().equals("multipart")) {
                    return chain.proceed(request);
                }
            }
            //read body content & encrypt it
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            String bodyString = buffer.readString(charset).trim();
            //remove '%' and others chars to plain content
            bodyString = URLDecoder.decode(bodyString, "utf-8");
            String encryptedParams = AesCipher.encrypt(bodyString);
            // An empty encryption result leaves the form with no fields.
            if (!TextUtils.isEmpty(encryptedParams)) {
                formBodyBuilder.add("params", encryptedParams);
            }
            //pack requests
            Request.Builder requestBuilder = request.newBuilder();
            // Only PUT and POST receive the new form body. Other methods, such as PATCH, keep
            // their original body, although the request is still rebuilt.
            switch (method) {
                case "put":
                    requestBuilder.put(formBodyBuilder.build());
                    break;
                case "post":
                    requestBuilder.post(formBodyBuilder.build());
                    break;
            }
            request = requestBuilder.build();
        } else {
            String search = request.url().query();
            // A null result from query leaves the request unchanged.
            if (search != null) {
                boolean isTestMode = App.getInstance().isDebuggable();
                // Both forms replace the original query of the url. Debuggable builds put
                // "&aesgduetnv=" after the ciphertext instead of a "params=" prefix before it.
                url = request.url().newBuilder().query(null).build().toString();
                // Example: the query "a=1" on a non-debuggable build becomes "?params=" followed
                // by the ciphertext of "a=1".
                url += isTestMode ? "?" + AesCipher.encrypt(search) + "&aesgduetnv=" : "?params=" + AesCipher.encrypt(search);
                request = request.newBuilder().url(url).build();
            }
        }
        return chain.proceed(request);
    }
}
