/*
 * Scroll listener that keeps a calendar's current page and its month button title in step with the
 * scroll position. On each scroll step it picks a focused adapter position, stores the matching
 * page on the calendar and sets the button text to that item's title. Once scrolling stops, it
 * announces the title for accessibility.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public class CalendarScrollListener extends RecyclerView.OnScrollListener {
    public final MaterialButton button;
    public final CalendarView calendar;
    public final CalendarAdapter adapter;

    public CalendarScrollListener(CalendarView calendar, CalendarAdapter adapter, MaterialButton button) {
        this.calendar = calendar;
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView's idle state, so the title is announced once, after the scroll
        // ends, not on every step.
        if (newState == 0) {
            recyclerView.announceForAccessibility(this.button.getText());
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int focusedItemPosition;
        // A backward scroll (dx negative) takes the first visible item and any other scroll takes
        // the last, so the title follows the item that is coming into view.
        if (dx < 0) {
            focusedItemPosition = this.calendar.getLayoutManager().findFirstVisibleItemPosition();
        } else {
            focusedItemPosition = this.calendar.getLayoutManager().findLastVisibleItemPosition();
        }

        this.calendar.currentPage = this.adapter.getPage(focusedItemPosition);
        MaterialButton monthButton = this.button;
        CalendarAdapter currentAdapter = this.adapter;
        // The title comes from the config's first item moved forward by the adapter position, for
        // example position 3 is three items past firstItem, and not from the stored page.
        CalendarItemModel item = currentAdapter.config.firstItem.offsetBy(focusedItemPosition);
        String title = item.getTitle(currentAdapter.context);
        monthButton.setText(title);
    }
}
