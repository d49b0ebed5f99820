/*
 * Builds a chain of byte-array transforms in which each stage wraps the stage in next. process
 * recurses to the end of the chain first, then applies each transform on the way back. Subclasses
 * supply only transform, and process is final, so this order is fixed.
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

public abstract class BytePipeline {
    public BytePipeline next;

    public BytePipeline() {
    }

    public BytePipeline(BytePipeline next) {
        this.next = next;
    }

    public abstract byte[] transform(byte[] b) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException;

    public final byte[] process(byte[] b) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
        // The chained stage runs first, this stage transforms its output.
        byte[] processed = b;
        if (next != null) {
            // For A.next=B and B.next=C, A.process(x) returns
            // A.transform(B.transform(C.transform(x))). The links must not loop back, or this
            // recursion never ends.
            processed = next.process(b);
        }
        return transform(processed);
    }
}
