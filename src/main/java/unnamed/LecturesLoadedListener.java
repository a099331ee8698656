package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import beltenex.playercode.activity.PlaylistActivity;
import beltenex.playercode.models.Lecture;

/**
 * Keeps the subject's lectures in their sr order and shows them; the online browser item comes
 * back for these user types.
 */
public class LecturesLoadedListener implements OnSuccessListener<QuerySnapshot> {
    public PlaylistActivity activity;

    public LecturesLoadedListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QuerySnapshot snapshots) {
        List<Lecture> list = new ArrayList<>();
        if (snapshots != null) {
            list.addAll(snapshots.toObjects(Lecture.class));
        }
        Collections.sort(list);
        activity.lectures = list;
        if (activity.onlineBrowserItem != null) {
            activity.onlineBrowserItem.setVisible(true);
        }
        activity.showLectures(list);
    }
}
