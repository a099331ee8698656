/*
 * Holds a transition's timing settings, target views and listeners, and tells those listeners when
 * it starts and ends. Subclasses must supply the start and end value capture. The animator,
 * propagation and pause/resume hooks do nothing here, so runAnimators only fires start and then
 * end. The setters return this so calls can be chained, and clone gives the copy its own target
 * and listener lists.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A transition: captures start and end values of its target views and tells its listeners when it
 * starts and ends.
 */
public abstract class TransitionBase implements Cloneable {
    /**
     * One shared instance, also used when setPathMotion is given null, so that setter never stores
     * null.
     */
    public static final MotionPath DEFAULT_PATH_MOTION = new MotionPath();

    public interface TransitionListener {
        void onTransitionStart(TransitionBase transition);

        void onTransitionEnd(TransitionBase transition);
    }

    public interface EpicenterCallback {
    }

    public TransitionBase parent;
    /**
     * Both start at -1 until a setter changes them, and describe prints the raw value, so an
     * untouched transition shows dur(-1) dly(-1).
     */
    public long duration = -1;
    public long startDelay = -1;
    public TimeInterpolator interpolator;
    /**
     * An empty list makes isValidTarget accept every view.
     */
    public ArrayList<View> targets = new ArrayList<>();
    public MotionPath pathMotion = DEFAULT_PATH_MOTION;
    public EpicenterCallback epicenterCallback;
    public PropagationModel propagation;
    public ArrayList<TransitionListener> listeners = new ArrayList<>();

    public abstract void captureStartValues(CapturedValues transitionValues);

    public abstract void captureEndValues(CapturedValues transitionValues);

    public void capturePropagationValues(CapturedValues transitionValues) {
    }

    public void createAnimators(ViewGroup sceneRoot, CapturedValuesMaps startValues, CapturedValuesMaps endValues,
                                ArrayList<CapturedValues> startValuesList, ArrayList<CapturedValues> endValuesList) {
    }

    /** Runs this transition; without animators of its own it starts and ends at once. */
    public void runAnimators() {
        start();
        end();
    }

    public void start() {
        // Loops over a copy, so a listener may add or remove listeners from inside its callback
        // without a ConcurrentModificationException.
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onTransitionStart(this);
        }
    }

    public void end() {
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onTransitionEnd(this);
        }
    }

    public void pause(View sceneRoot) {
    }

    public void resume(View sceneRoot) {
    }

    public TransitionBase addListener(TransitionListener listener) {
        listeners.add(listener);
        return this;
    }

    public TransitionBase removeListener(TransitionListener listener) {
        listeners.remove(listener);
        return this;
    }

    public TransitionBase addTarget(View target) {
        targets.add(target);
        return this;
    }

    public TransitionBase removeTarget(View target) {
        targets.remove(target);
        return this;
    }

    public boolean isValidTarget(View target) {
        // With no targets every view is valid. Once any target is added, only listed views are:
        // after addTarget(a), isValidTarget(b) is false.
        return targets.isEmpty() || targets.contains(target);
    }

    public TransitionBase setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public TransitionBase setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public TransitionBase setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public void setPathMotion(MotionPath pathMotion) {
        this.pathMotion = pathMotion == null ? DEFAULT_PATH_MOTION : pathMotion;
    }

    public void setPropagation(PropagationModel propagation) {
        this.propagation = propagation;
    }

    public void setEpicenterCallback(EpicenterCallback epicenterCallback) {
        this.epicenterCallback = epicenterCallback;
    }

    public String describe(String indent) {
        return indent + getClass().getSimpleName() + ": dur(" + duration + ") dly(" + startDelay + ") tgts(" + targets + ")";
    }

    @Override
    public TransitionBase clone() {
        try {
            // super.clone copies fields shallowly, so both lists are replaced with new lists. The
            // listener and view objects in them are still shared with the original.
            TransitionBase clone = (TransitionBase) super.clone();
            clone.targets = new ArrayList<>(targets);
            clone.listeners = new ArrayList<>(listeners);
            return clone;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because this class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
