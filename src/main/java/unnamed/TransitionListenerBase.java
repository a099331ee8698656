package unnamed;

/**
 * A transition listener whose callbacks do nothing; subclasses override the ones they need.
 */
public class TransitionListenerBase implements TransitionBase.TransitionListener {
    @Override
    public void onTransitionStart(TransitionBase transition) {
    }

    @Override
    public void onTransitionEnd(TransitionBase transition) {
    }
}
