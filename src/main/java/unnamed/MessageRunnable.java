package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Shows a message as a toast; posted to the main thread. */
public class MessageRunnable implements Runnable {
    public final Context context;
    public final String message;

    public MessageRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
