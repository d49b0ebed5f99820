/*
 * Wraps stage input into one JSON text. The input bytes become a string, and the decoded template
 * is formatted with the stored args and passed through the cipher pipeline. Both are then joined
 * as {"pinfo":...,"els":[...]} and turned back into bytes.
 */
package app.map;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class FormattedEncoder extends ChainStage {
    public Context context;
    public String template;
    public BytePipeline cipher;
    public Object[] args;

    public FormattedEncoder(Context context, ChainStage chainStage, BytePipeline cipher, String templateKey, Object... args) {
        super(chainStage);
        this.context = context;
        this.template = templateKey;
        this.cipher = cipher;
        this.args = args;
    }

    @Override
    public final byte[] transform(byte[] data) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
        // A null or empty string from the conversion returns null, so no pinfo is built.
        String encodedData = Base64Codec.bytesToString(data);
        if (TextUtils.isEmpty(encodedData)) {
            return null;
        }
        String formattedData = this.formatTemplate();
        // encodedData goes inside the els brackets unchanged, so it must already be valid JSON
        // element text.
        return Base64Codec.stringToBytes("{\"pinfo\":\"" + Base64Codec.bytesToString(cipher.process(Base64Codec.stringToBytes(formattedData))) + "\",\"els\":[" + encodedData + "]}");
    }

    /**
     * Any failure while decoding or formatting is reported and gives an empty string, which the
     * cipher then processes.
     */
    public final String formatTemplate() {
        String pinfo;
        try {
            pinfo = String.format(Base64Codec.decodeString(template), args);
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "ofm", "gpj");
            pinfo = "";
        }
        return pinfo;
    }
}
