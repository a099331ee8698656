/*
 * Serves the plaintext of a local counter-mode-encrypted file through DataSource. open wraps the
 * file in a DecryptingInputStream, seeks to the DataSpec position and sets a byte budget. read
 * pulls decrypted bytes, counts the budget down and reports each chunk to the listener, and close
 * drops the stream. Every open reuses the constructor's cipher, key and IV. Seeking works because
 * the keystream for byte n depends only on the IV plus n / 16.
 */
package beltenex.playercode.helper;

import android.net.Uri;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.DataSource;
import unnamed.DataSpec;
import unnamed.TransferListener;

public final class EncryptedFileDataSource implements DataSource {
    public Uri
            uri;

    public Cipher
            cipher;

    public final TransferListener
            listener;

    public DecryptingInputStream
            cipherStream;

    public SecretKeySpec
            secretKey;

    public IvParameterSpec
            ivSpec;

    public DataSpec
            dataSpec;

    public boolean
            opened;

    /**
     * A value of -1 means the length is unknown and reading goes to end of file. Otherwise it is
     * the number of plaintext bytes still allowed out.
     */
    public long
            bytesRemaining;



    public EncryptedFileDataSource(Cipher cipher, SecretKeySpec
            secretKey, IvParameterSpec ivSpec, TransferListener listener) {

        this.cipher = cipher;
        this.secretKey = secretKey;
        this.ivSpec = ivSpec;
        this.listener = listener;
    }

    // Skips to the requested position and advances the counter-mode cipher to match it.
    public final void seek(DataSpec dataSpec) throws IOException {
        DecryptingInputStream decryptingInputStream = this.cipherStream;
        long position = dataSpec.position;
        // Skipping the raw file stream bypasses the cipher, so the keystream must be realigned by
        // hand below.
        decryptingInputStream.source.skip(position);
        try {
            // Example: position 40 gives count 8 and blockSkipCount 2, so the counter starts at
            // IV+2 and 8 keystream bytes are then thrown away.
            int count = (int) (position % 16);
            long blockSkipCount = (position - count) / 16;
            // Signum 1 reads the IV as unsigned, so a first byte of 0x80 or more does not make it
            // negative.
            BigInteger iVInt = new BigInteger(1, decryptingInputStream.ivSpec.getIV());
            BigInteger iVAdd = iVInt.add(BigInteger.valueOf(blockSkipCount));

            // toByteArray drops leading zero bytes and may add a sign byte, so the length varies
            // and is fixed to 16 below.
            byte[] iVBytesReturned = iVAdd.toByteArray();
            IvParameterSpec skipIVSpec;

            if (iVBytesReturned.length < 16) {
                byte[] correctLengthIVBytes = new byte[16];
                System.arraycopy(iVBytesReturned,0,
                        correctLengthIVBytes, 16-iVBytesReturned.length ,iVBytesReturned.length);
                skipIVSpec = new IvParameterSpec(correctLengthIVBytes);
            }
            else {
                // A 17-byte result keeps its last 16 bytes, which drops the sign byte or wraps the
                // counter modulo 2^128.
                skipIVSpec = new IvParameterSpec(iVBytesReturned, iVBytesReturned.length-16, 16);
            }

            // Re-initialising resets the shared cipher to the new counter, and the
            // CipherInputStream then keeps using that cipher.
            decryptingInputStream.cipher.init(Cipher.ENCRYPT_MODE, decryptingInputStream.secretKey, skipIVSpec);
            byte[] buffer = new byte[count];
            // Runs count zero bytes through the cipher to use up the partial block's keystream.
            // The output lands in the same scratch buffer and is discarded.
            decryptingInputStream.cipher.update(buffer, 0, count, buffer);

            Arrays.fill(buffer, (byte)0);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws EncryptedFileDataSourceException {
        if (length == 0) {
            return 0;
        }
        if (this.bytesRemaining == 0) {
            return -1;
        }
        if (this.bytesRemaining != -1) {
            // For example, 4096 requested with 1000 remaining reads at most 1000.
            length = (int) Math.min(this.bytesRemaining, length);
        }
        int read;
        try {
            read = this.cipherStream.read(buffer, offset, length);
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        }
        if (read != -1) {
            if (this.bytesRemaining != -1) {
                this.bytesRemaining -= read;
            }
            if (this.listener != null) {
                this.listener.onBytesTransferred(this, this.dataSpec, false, read);
            }
            return read;
        } else if (this.bytesRemaining == -1) {
            return -1;
        } else {
            throw new EncryptedFileDataSourceException(new EOFException());
        }
    }

    @Override
    public void close() throws EncryptedFileDataSourceException {
        this.uri = null;
        try {
            if (this.cipherStream != null) {
                this.cipherStream.close();
            }
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        } finally {
            this.cipherStream = null;
            if (this.opened) {
                this.opened = false;
                if (this.listener != null) {
                    this.listener.onTransferEnd(this, this.dataSpec, false);
                }
            }
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws EncryptedFileDataSourceException {
        this.dataSpec = dataSpec;
        if (this.opened) {
            return this.bytesRemaining;
        }
        this.uri = dataSpec.uri;
        try {
            // A fresh FileInputStream starts at byte 0 of the Uri's path, and seek then moves it.
            this.cipherStream = new DecryptingInputStream(new FileInputStream(new File(this.uri.getPath())), this.cipher, this.secretKey, this.ivSpec);
            seek(dataSpec);
            long dataSpecFileLength = dataSpec.length;
            if (dataSpecFileLength != -1) {
                this.bytesRemaining = dataSpecFileLength;
            } else {
                // The file stream's available bytes after the seek stand in for the length.
                this.bytesRemaining = this.cipherStream.available();
                // Integer.MAX_VALUE is taken as too large to report and is mapped to the
                // unknown-length marker -1.
                if (this.bytesRemaining == Integer.MAX_VALUE) {
                    this.bytesRemaining = -1;
                }
            }
            this.opened = true;
            if (this.listener != null) {
                this.listener.onTransferStart(this, dataSpec, false);
            }
            return this.bytesRemaining;
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        }
    }

    @Override
    public Map getResponseHeaders() {
        return Collections.emptyMap();
    }

    public static final class EncryptedFileDataSourceException extends IOException {
        public EncryptedFileDataSourceException(IOException cause) {

            super(cause);
        }
    }

    /**
     * Keeps the cipher, key, IV and raw file stream that CipherInputStream hides, so that seek can
     * skip the file and re-key the cipher directly.
     */
    public static class DecryptingInputStream extends CipherInputStream {
        public Cipher cipher;
        public SecretKeySpec secretKey;
        public IvParameterSpec ivSpec;
        public InputStream source;

        public DecryptingInputStream(InputStream source, Cipher cipher, SecretKeySpec secretKey, IvParameterSpec ivSpec) {
            super(source, cipher);
            this.source = source;
            this.cipher = cipher;
            this.secretKey = secretKey;
            this.ivSpec = ivSpec;
        }

        @Override
        public int available() throws IOException {
            // Counts the ciphertext bytes left in the file, which in counter mode equals the
            // plaintext left.
            return source.available();
        }

        @Override
        public int read(byte[] b, int offset, int length) throws IOException {
            return super.read(b, offset, length);
        }
    }
}
