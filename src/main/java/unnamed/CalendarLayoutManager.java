package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The calendar's horizontal layout; k1 and m1 give the first and last visible positions.
 */
public class CalendarLayoutManager extends LinearLayoutManager {
    public CalendarLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public int k1() {
        return findFirstVisibleItemPosition();
    }

    public int m1() {
        return findLastVisibleItemPosition();
    }
}
