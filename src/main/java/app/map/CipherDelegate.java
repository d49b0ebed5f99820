/*
 * A chain stage whose transform passes the incoming bytes to the BytePipeline held in a public
 * field and returns that pipeline's output; the field starts as a DefaultCipher and can be
 * reassigned.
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

/**
 * Chain stage that hands the bytes on to a {@link BytePipeline}.
 */
public final class CipherDelegate extends ChainStage {
	public BytePipeline cipher = new DefaultCipher();

	public CipherDelegate(ChainStage previous) {
		super(previous);
	}

	@Override
	public final byte[] transform(byte[] bytes)
			throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException,
				   IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
		// Every checked exception the pipeline raises propagates unchanged to the caller of
		// transform.
		return cipher.process(bytes);
	}
}
