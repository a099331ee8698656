package unnamed;

/** The Yes button: closes the dialog and calls the callback's onConfirm, as OkClickListener does. */
public class YesClickListener extends OkClickListener {
    public YesClickListener(ConfirmCallback callback) {
        super(callback);
    }
}
