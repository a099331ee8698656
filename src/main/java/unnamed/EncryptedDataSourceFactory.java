/*
 * Keeps one cipher, key, IV and transfer listener, and passes those same four references into each
 * EncryptedFileDataSource it creates; it holds no other state and does no decryption itself.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import beltenex.playercode.helper.EncryptedFileDataSource;

/**
 * Gives the player a new EncryptedFileDataSource with this cipher, key, IV and transfer listener
 * for each load.
 */
public final class EncryptedDataSourceFactory implements DataSource.Factory {
    /**
     * The same Cipher object goes into every source this factory makes, so sources that are open
     * at the same time are all handed one instance.
     */
    public final Cipher cipher;
    public final SecretKeySpec secretKey;
    public final IvParameterSpec ivSpec;
    public final TransferListener listener;

    public EncryptedDataSourceFactory(Cipher cipher, SecretKeySpec secretKey, IvParameterSpec ivSpec, TransferListener listener) {
        this.cipher = cipher;
        this.secretKey = secretKey;
        this.ivSpec = ivSpec;
        this.listener = listener;
    }

    @Override
    public EncryptedFileDataSource createDataSource() {
        return new EncryptedFileDataSource(cipher, secretKey, ivSpec, listener);
    }
}
