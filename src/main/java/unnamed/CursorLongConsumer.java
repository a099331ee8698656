/*
 * Adapts a consumer to Cursor input: each accepted value is cast to Cursor, and the long in column
 * 0 goes to the wrapped consumer.
 */
package unnamed;

import android.database.Cursor;

import com.google.firebase.firestore.util.Consumer;

public final class CursorLongConsumer implements Consumer {

    public final Consumer consumer;

    public CursorLongConsumer(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void accept(Object value) {
        consumer.accept(((Cursor) value).getLong(0));
    }
}
