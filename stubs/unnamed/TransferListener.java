// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

/** Hears a data source open, move bytes and close. */
public interface TransferListener {
    void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork);

    void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes);

    void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork);
}
