/*
 * Lays the months out in a single horizontal row in adapter order, without reversing it.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The calendar's horizontal layout.
 */
public class CalendarLayoutManager extends LinearLayoutManager {
    public CalendarLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
