package unnamed;

/**
 * Results of DownloadTask (storage prompt or error) and SafenetActivationTask (success or failure).
 */
public interface RegistrationCallback {
    void showStoragePrompt();

    void showDownloadError(String errorMessage);

    void onSuccess();

    void onFailure(String errorMessage);
}
