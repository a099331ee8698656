package unnamed;

/**
 * What LoginTask2 reports a successful login to.
 */
public interface LoginCallback {

    void saveLoginAndOpenPlaylist(int loginMode);
}
