package unnamed;

import android.content.Context;

/**
 * Pages the calendar by month from the first month of its configuration.
 */
public class CalendarAdapter {
    /** The calendar's range, starting at firstItem. */
    public static class Config {
        public final CalendarItemModel firstItem;

        public Config(CalendarItemModel firstItem) {
            this.firstItem = firstItem;
        }
    }

    public final Context context;
    public final Config config;

    public CalendarAdapter(Context context, Config config) {
        this.context = context;
        this.config = config;
    }

    public CalendarItemModel getPage(int position) {
        return config.firstItem.offsetBy(position);
    }
}
