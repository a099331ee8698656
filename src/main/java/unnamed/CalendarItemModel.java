/*
 * Represents a month as a year and a zero-based month, as Calendar counts them, moves by whole
 * months, and formats a localized month-and-year title.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;

/**
 * One month of the calendar.
 */
public class CalendarItemModel {
    public final int year;
    public final int month;

    public CalendarItemModel(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public CalendarItemModel offsetBy(int months) {
        // Counting months from year zero lets floorDiv and floorMod carry across years, negative
        // offsets included: 2024, month 0, offset -1 gives index 24287, which is 2023, month 11.
        int index = year * 12 + month + months;
        return new CalendarItemModel(Math.floorDiv(index, 12), Math.floorMod(index, 12));
    }

    public String getTitle(Context context) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, so the millis are midnight on the first in the
        // default zone.
        calendar.clear();
        calendar.set(year, month, 1);
        return DateUtils.formatDateTime(context, calendar.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
    }
}
