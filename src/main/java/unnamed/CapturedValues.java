package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * The values captured for one view, and the transitions that captured them.
 */
public class CapturedValues {
    public final View view;
    public final ArrayList<TransitionBase> targetedTransitions = new ArrayList<>();

    public CapturedValues(View view) {
        this.view = view;
    }
}
