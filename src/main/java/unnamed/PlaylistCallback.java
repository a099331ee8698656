package unnamed;

/**
 * Handed to UserSyncTask and LicenseDetailsTask; it is the playlist screen whose context shows
 * their results.
 */
public interface PlaylistCallback {
}
