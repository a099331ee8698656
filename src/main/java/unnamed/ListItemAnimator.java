package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the playlist recycler: the default add, remove and change animations.
 */
public class ListItemAnimator extends DefaultItemAnimator {
}
