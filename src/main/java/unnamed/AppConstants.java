package unnamed;

/**
 * The app's constants. The key password, salt and IV are placeholders that the download (writer)
 * and playback (reader) sides share; the original values are not known here.
 */
public final class AppConstants {
    public static final String PACKAGE_NAME = "beltenex.playercode";
    public static final String PROTECTED_PACKAGE_NAME = PACKAGE_NAME;
    // The hash of the release signing certificate, which is not known here: builds signed with
    // any other key get the clone warning. Not 0, which getSignatureHash returns when it fails.
    public static final int SIGNATURE_HASH = 1;
    public static final String CIPHER_TRANSFORMATION = "AES/CTR/NoPadding";
    public static final String KEY_ALGORITHM = "AES";
    public static final String KEY_FACTORY_ALGORITHM = "PBKDF2WithHmacSHA1";
    public static final String KEY_PASSWORD = "playercode-key";
    public static final String KEY_SALT = "playercode-salt";
    public static final byte[] IV = new byte[16];
    public static final String algorithm = KEY_ALGORITHM;
    public static final byte[] ivBytes = IV;
}
