/*
 * Links byte-array transforms into a forward chain. Each stage reads its input from its own buffer
 * and writes its output into the next stage's buffer, so the head transforms first and the tail's
 * output is returned.
 */
package app.map;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class ChainStage {
    public ChainStage next;
    /**
     * Must be set on the head before run is called; run overwrites this field on every later
     * stage.
     */
    public byte[] buffer = null;

    public ChainStage() {
    }

    public ChainStage(ChainStage next) {
        this.next = next;
    }

    /**
     * Does nothing by default, and run never calls it.
     */
    public void onInput(byte[] b) {
    }

    // Transforms the buffer, then hands the result to the next stage.
    public final byte[] run() throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
        // For A.next=B, A.run() returns B.transform(A.transform(A.buffer)).
        byte[] result = transform(buffer);
        if (next != null) {
            next.buffer = result;
            result = next.run();
        }
        return result;
    }

    public abstract byte[] transform(byte[] b) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException;
}
