package unnamed;

/** Answer of the input dialog: the saved text, or a cancel. */
public interface InputCallback {
    void onInput(String text);

    void onCancel();
}
