// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

/** Hears a data source open (e), move bytes (d) and close (c). */
public interface d00 {
    void e(wz source, xz dataSpec, boolean isNetwork);

    void d(wz source, xz dataSpec, boolean isNetwork, int bytes);

    void c(wz source, xz dataSpec, boolean isNetwork);
}
