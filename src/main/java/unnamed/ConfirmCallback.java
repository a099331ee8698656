package unnamed;

/** Answer of a yes/no or ok dialog: onConfirm for Yes and Ok, onCancel for No. */
public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
