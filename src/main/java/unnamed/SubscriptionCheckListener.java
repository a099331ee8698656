/*
 * Success listener for the subscription query behind a lecture click. It finds the subscription
 * whose subject equals the screen's selected one. It stops with an info dialog when there is none
 * or its getRd value is not positive. Otherwise it starts a player activity, passing the lecture's
 * and subscription's details as intent extras.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import beltenex.playercode.R;
import beltenex.playercode.activity.PlaylistActivity;
import beltenex.playercode.activity.VideoPlayerActivity;
import beltenex.playercode.activity.VideoViewActivity;
import beltenex.playercode.models.PlayList;
import beltenex.playercode.models.SafenetUserSubscription;

/**
 * Re-reads the chosen subject's subscription and plays the lecture only while its remaining
 * duration lasts: a local file in VideoPlayerActivity, an online one in VideoViewActivity.
 */
public class SubscriptionCheckListener implements OnSuccessListener<QuerySnapshot> {
    public PlaylistActivity activity;
    public PlayList lecture;

    public SubscriptionCheckListener(PlaylistActivity activity, PlayList lecture) {
        this.activity = activity;
        this.lecture = lecture;
    }

    @Override
    public void onSuccess(QuerySnapshot snapshots) {
        SafenetUserSubscription subscription = null;
        if (snapshots != null) {
            // Each matching subscription overwrites the previous one, so the last match in the
            // result wins; a null snapshot behaves like no match.
            for (SafenetUserSubscription s : snapshots.toObjects(SafenetUserSubscription.class)) {
                if (activity.selectedSubject.equals(s.getUs())) {
                    subscription = s;
                }
            }
        }
        if (subscription == null) {
            AppUtils.showInfoDialog(activity.context, activity.getString(R.string.msg_nodata_msg));
            return;
        }
        // Both zero and negative values stop playback here.
        if (subscription.getRd() <= 0) {
            AppUtils.showInfoDialog(activity.context, activity.getString(R.string.msg_quotafinish));
            return;
        }
        String userId = AppUtils.getSafenetUserId(activity.context);
        Intent intent;
        // A lecture with a local file path goes to VideoPlayerActivity even if it also has a URL
        // path.
        if (lecture.getFilePath() != null) {
            intent = new Intent(activity.context, VideoPlayerActivity.class);
            // Each extra's key comes from StringDecoder.decode of a fixed number, and the two
            // branches use different numbers. The values are the user name, the subscription's
            // getRd, getD, getUsi and getUt values, the subject, the title and the user ID.
            intent.putExtra(StringDecoder.decode(-6770594666817L), AppUtils.getSafenetUserName(activity.context));
            intent.putExtra(StringDecoder.decode(-6822134274369L), subscription.getRd());
            intent.putExtra(StringDecoder.decode(-6873673881921L), subscription.getD());
            intent.putExtra(StringDecoder.decode(-6938098391361L), activity.selectedSubject);
            intent.putExtra(StringDecoder.decode(-6989637998913L), lecture.getTitle());
            intent.putExtra(StringDecoder.decode(-7041177606465L), subscription.getUsi());
            intent.putExtra(StringDecoder.decode(-7079832312129L), userId);
            intent.putExtra(StringDecoder.decode(-7122781985089L), subscription.getUt());
            // Only this branch passes the limited-access flag and the file path; the other branch
            // passes the file ID and the URL path instead.
            intent.putExtra(StringDecoder.decode(-7221566232897L), activity.hasLimitedAccess);
            intent.putExtra(StringDecoder.decode(-7359005186369L), lecture.getFilePath());
            // The last-played value is added only while bookmarks are active, so otherwise the
            // activity receives no saved position.
            if (activity.bookmarkActive) {
                intent.putExtra(StringDecoder.decode(-7427724663105L), lecture.getLastPlayed());
            }
        } else {
            intent = new Intent(activity.context, VideoViewActivity.class);
            intent.putExtra(StringDecoder.decode(-9648222755137L), lecture.getTitle());
            intent.putExtra(StringDecoder.decode(-9699762362689L), subscription.getRd());
            intent.putExtra(StringDecoder.decode(-9751301970241L), subscription.getD());
            intent.putExtra(StringDecoder.decode(-9815726479681L), lecture.getFileId());
            intent.putExtra(StringDecoder.decode(-9867266087233L), activity.selectedSubject);
            intent.putExtra(StringDecoder.decode(-9918805694785L), subscription.getUsi());
            intent.putExtra(StringDecoder.decode(-9957460400449L), userId);
            intent.putExtra(StringDecoder.decode(-10000410073409L), subscription.getUt());
            intent.putExtra(StringDecoder.decode(-10099194321217L), lecture.getUrlPath());
            if (activity.bookmarkActive) {
                intent.putExtra(StringDecoder.decode(-10137849026881L), lecture.getLastPlayed());
            }
        }
        activity.startActivity(intent);
    }
}
