package unnamed;

/**
 * What LoginTask reports a successful login to.
 */
public interface LoginCallback {

    void saveLoginAndOpenPlaylist(int loginMode);
}
