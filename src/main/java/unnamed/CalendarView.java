package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The scrolling list of months and the month currently shown.
 */
public class CalendarView extends RecyclerView {
    public CalendarItemModel currentPage;

    public CalendarView(Context context) {
        super(context);
        setLayoutManager(new CalendarLayoutManager(context));
    }

    @Override
    public CalendarLayoutManager getLayoutManager() {
        return (CalendarLayoutManager) super.getLayoutManager();
    }
}
