package unnamed;

import java.math.BigInteger;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds a lecture's key and gives the counter-mode cipher that DownloadTask writes with, moved to
 * any byte of the lecture. A key the cipher refuses fails in the constructor.
 */
public class CipherKeyHolder {
    public final SecretKeySpec key;

    public CipherKeyHolder(SecretKeySpec key) throws GeneralSecurityException {
        this.key = key;
        cipherAt(0);
    }

    public Cipher cipherAt(long position) throws GeneralSecurityException {
        // The counter is the IV plus the whole blocks skipped, kept to its last 16 bytes.
        byte[] counter = new BigInteger(1, AppConstants.IV).add(BigInteger.valueOf(position / 16)).toByteArray();
        byte[] iv = new byte[16];
        int n = Math.min(16, counter.length);
        System.arraycopy(counter, counter.length - n, iv, 16 - n, n);
        Cipher cipher = Cipher.getInstance(AppConstants.CIPHER_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        // The bytes before the position inside its block use up their keystream.
        cipher.update(new byte[(int) (position % 16)]);
        return cipher;
    }
}
