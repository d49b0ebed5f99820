/*
 * OkHttp interceptor that acts only on calls whose URL starts with ApiClient.baseUrl. After a
 * successful reply with a body, it reads the JSON envelope and decrypts its "mxtDl" string with
 * AesCipher. It then rebuilds the response around the trimmed plain text, keeping the original
 * content type. Other URLs, unsuccessful statuses and null bodies pass through unchanged.
 */
package app.net;

import okio.Buffer;
import okio.BufferedSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.api.ApiClient;
import app.util.AesCipher;

public class DecryptInterceptor implements Interceptor {

    /**
     * Replaces the body of successful API responses with the decrypted "mxtDl" field.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response result;
        Request request = chain.request();
        String url = request.url().toString();
        if (url.startsWith(ApiClient.baseUrl)) {
            Response response = chain.proceed(request);
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        BufferedSource source = body.source();
                        // The whole body is buffered and then read through a clone, so the
                        // original source stays unread and can still be returned when no
                        // replacement is made.
                        source.request(Long.MAX_VALUE);
                        Buffer buffer = source.getBuffer();
                        Charset charset = StandardCharsets.UTF_8;
                        MediaType contentType = body.contentType();
                        if (contentType != null) {
                            // A charset declared in the content type takes precedence; UTF-8 is
                            // used only when none is given.
                            charset = contentType.charset(charset);
                        }
                        String result2 = buffer.clone().readString(charset);
                        JSONObject object = JSON.parseObject(result2);
                        String mxtDl = object.getString("mxtDl");
                        String json = AesCipher.decrypt(mxtDl);
                        // A body that does not decrypt is left as it is.
                        if (json != null) {
                            // The new body reuses contentType, which is null when the server sent
                            // no content type.
                            ResponseBody body2 = ResponseBody.create(contentType, json.trim());
                            response = response.newBuilder().body(body2).build();
                        }
                    } catch (IOException e) {
                        // A read failure is printed, and the response returns without decryption.
                        e.printStackTrace();
                    }
                }
            }
            result = response;
        } else {
            result = chain.proceed(request);
        }
        return result;
    }
}
