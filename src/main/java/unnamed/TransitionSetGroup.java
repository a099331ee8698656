/*
 * Combines child transitions into one transition that runs them either all at once or one after
 * another. Duration, interpolator, propagation, path motion, epicenter callback and targets are
 * pushed down to the current children. Bit flags remember which of these settings were set, so
 * children added later inherit them. runAnimators attaches one shared ParentTransitionListener to
 * every child; it starts the group when a child first starts and ends the group once
 * pendingChildCount reaches zero. Capture calls go to children that target the same view, and
 * clone copies the children along with the group.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TransitionSetGroup extends TransitionBase {
    /**
     * Ordering values accepted by setOrdering; any other value throws.
     */
    public static final int ORDERING_TOGETHER = 0;
    public static final int ORDERING_SEQUENTIAL = 1;

    /**
     * Bits in flags that record which inheritable settings were set on this group, so
     * addTransition can copy them to a new child; for example, flags 5 means the interpolator and
     * path motion were set.
     */
    private static final int FLAG_SET_INTERPOLATOR = 1;
    private static final int FLAG_SET_PROPAGATION = 2;
    private static final int FLAG_SET_PATH_MOTION = 4;
    private static final int FLAG_SET_EPICENTER_CALLBACK = 8;

    public ArrayList<TransitionBase> children;
    public boolean playTogether;

    /**
     * Children of the current run that have not yet ended; runAnimators sets it to the child count
     * and ParentTransitionListener counts it down.
     */
    public int pendingChildCount;

    /**
     * True from the first child's start until the last child's end, so start fires once per run
     * rather than once per child.
     */
    public boolean started = false;

    public int flags = 0;

    /**
     * One instance listens to all children of a run and removes itself from each child when that
     * child ends, so a later run attaches a fresh listener without stacking old ones.
     */
    public static class ParentTransitionListener extends TransitionListenerBase {
        public TransitionSetGroup transitionSet;

        public ParentTransitionListener(TransitionSetGroup transitionSet) {
            this.transitionSet = transitionSet;
        }

        @Override
        public void onTransitionStart(TransitionBase transition) {
            TransitionSetGroup transitionSetGroup = transitionSet;
            // Only the first child to start triggers the group's start.
            if (!transitionSetGroup.started) {
                transitionSetGroup.start();
                transitionSetGroup.started = true;
            }
        }

        @Override
        public void onTransitionEnd(TransitionBase transition) {
            TransitionSetGroup transitionSetGroup = transitionSet;
            // For example, with three children the count goes 3, 2, 1, 0 and only the third end
            // ends the group; started is cleared first so the next run can start the group again.
            transitionSetGroup.pendingChildCount--;
            if (transitionSetGroup.pendingChildCount == 0) {
                // All child transitions have ended.
                transitionSetGroup.started = false;
                transitionSetGroup.end();
            }
            transition.removeListener(this);
        }
    }

    public TransitionSetGroup() {
        children = new ArrayList<>();
        playTogether = true;
        started = false;
    }

    /**
     * Adds a child and makes this group its parent. The group's duration is copied when
     * non-negative, along with every setting recorded in flags, so settings applied before this
     * call still reach the new child.
     */
    public TransitionSetGroup addTransition(TransitionBase transition) {
        children.add(transition);
        transition.parent = this;
        if (duration >= 0) {
            transition.setDuration(duration);
        }
        if ((flags & FLAG_SET_INTERPOLATOR) != 0) {
            transition.setInterpolator(interpolator);
        }
        if ((flags & FLAG_SET_PROPAGATION) != 0) {
            transition.setPropagation(propagation);
        }
        if ((flags & FLAG_SET_PATH_MOTION) != 0) {
            transition.setPathMotion(pathMotion);
        }
        if ((flags & FLAG_SET_EPICENTER_CALLBACK) != 0) {
            transition.setEpicenterCallback(epicenterCallback);
        }
        return this;
    }

    /**
     * Returns the child Transition at the specified position in the TransitionSet.
     *
     * @param index The position of the Transition to retrieve.
     * @return The Transition at the specified position, or null if the
     * position is not in bounds of the TransitionSet's children list.
     */
    public TransitionBase getTransitionAt(int index) {
        if (index >= 0 && index < children.size()) {
            return children.get(index);
        }
        return null;
    }

    /**
     * Sets the play order of this set's child transitions to {@link #ORDERING_SEQUENTIAL} or
     * {@link #ORDERING_TOGETHER}.
     *
     * @param ordering {@link #ORDERING_SEQUENTIAL} to play each child Transition
     *                 sequentially or {@link #ORDERING_TOGETHER} to play all child Transitions together.
     * @return This transitionSet object.
     */
    public TransitionSetGroup setOrdering(int ordering) {
        switch (ordering) {
            case ORDERING_SEQUENTIAL:
                playTogether = false;
                break;
            case ORDERING_TOGETHER:
                playTogether = true;
                break;
            default:
                throw new AndroidRuntimeException("Invalid parameter for TransitionSet "
                        + "ordering: " + ordering);
        }
        return this;
    }

    @Override
    public TransitionBase addListener(TransitionBase.TransitionListener listener) {
        super.addListener(listener);
        return this;
    }

    /**
     * Adds the target to each current child and to the group's own targets; a child added
     * afterwards does not receive it.
     */
    @Override
    public TransitionBase addTarget(View target) {
        for (int i = 0; i < children.size(); ++i) {
            children.get(i).addTarget(target);
        }
        targets.add(target);
        return this;
    }

    /**
     * Removes the target from every current child and from the group itself.
     */
    @Override
    public TransitionBase removeTarget(View target) {
        for (int i = 0; i < children.size(); ++i) {
            children.get(i).removeTarget(target);
        }
        targets.remove(target);
        return this;
    }

    @Override
    public TransitionBase removeListener(TransitionBase.TransitionListener listener) {
        super.removeListener(listener);
        return this;
    }

    /**
     * Resumes the group first, then every child in list order.
     */
    @Override
    public void resume(View sceneRoot) {
        super.resume(sceneRoot);
        int numTransitions = children.size();
        for (int i = 0; i < numTransitions; ++i) {
            children.get(i).resume(sceneRoot);
        }
    }

    /**
     * Pauses the group first, then every child in list order.
     */
    @Override
    public void pause(View sceneRoot) {
        super.pause(sceneRoot);
        int numTransitions = children.size();
        for (int i = 0; i < numTransitions; ++i) {
            children.get(i).pause(sceneRoot);
        }
    }

    @Override
    public void runAnimators() {
        // An empty group still reports a full run: start is followed immediately by end.
        if (children.isEmpty()) {
            start();
            end();
            return;
        }
        ParentTransitionListener listener = new ParentTransitionListener(
                TransitionSetGroup.this);
        for (TransitionBase child : children) {
            child.addListener(listener);
        }
        // Set before any child runs, so the countdown starts from the full number of children.
        pendingChildCount = children.size();

        // Sequential mode chains neighbours: each child's end runs the next child, and the
        // chaining listener removes itself after firing once. For example, with A, B and C only A
        // is started here, A's end runs B, and B's end runs C.
        if (!playTogether) {
            // Setup sequence with listeners
            for (int i = 1; i < children.size(); ++i) {
                TransitionBase previous = children.get(i - 1);
                final TransitionBase next = children.get(i);
                previous.addListener(new TransitionListenerBase() {
                    @Override
                    public void onTransitionEnd(TransitionBase transition) {
                        next.runAnimators();
                        transition.removeListener(this);
                    }
                });
            }
            TransitionBase first = children.get(0);
            if (first != null) {
                first.runAnimators();
            }
        } else {
            // Together mode starts every child at once, in list order.
            for (TransitionBase child : children) {
                child.runAnimators();
            }
        }
    }

    @Override
    public void createAnimators(ViewGroup sceneRoot, CapturedValuesMaps startValues,
                                CapturedValuesMaps endValues, ArrayList<CapturedValues> startValuesList,
                                ArrayList<CapturedValues> endValuesList) {
        // The group's start delay is added to every child in together mode but only to the first
        // child in sequential mode, since later children start when their predecessor ends. For
        // example, a group delay of 100 with a child delay of 50 gives 150, and with a child delay
        // of 0 gives 100.
        long startDelay = this.startDelay;
        for (int i = 0; i < children.size(); ++i) {
            TransitionBase child = children.get(i);
            if (startDelay > 0 && (playTogether || i == 0)) {
                long childStartDelay = child.startDelay;
                if (childStartDelay > 0) {
                    child.setStartDelay(childStartDelay + startDelay);
                } else {
                    child.setStartDelay(startDelay);
                }
            }
            child.createAnimators(sceneRoot, startValues, endValues,
                    startValuesList, endValuesList);
        }
    }

    @Override
    public TransitionBase clone() {
        // Children are cloned one by one and reparented to the clone, so the clone and the
        // original do not share child objects.
        TransitionSetGroup clone = (TransitionSetGroup) super.clone();
        clone.children = new ArrayList<>();
        int numTransitions = this.children.size();
        for (int i = 0; i < numTransitions; ++i) {
            TransitionBase child = this.children.get(i).clone();
            clone.children.add(child);
            child.parent = clone;
        }
        return clone;
    }

    @Override
    public String describe(String indent) {
        // Each nesting level indents its children by two more spaces below the group's own line.
        String result = super.describe(indent);
        for (int i = 0; i < children.size(); ++i) {
            result += "\n" + children.get(i).describe(indent + "  ");
        }
        return result;
    }

    @Override
    public TransitionBase setDuration(long duration) {
        // The value is stored even when negative, but only a non-negative duration overrides the
        // children's durations.
        this.duration = duration;
        if (duration >= 0) {
            int numTransitions = children.size();
            for (int i = 0; i < numTransitions; ++i) {
                children.get(i).setDuration(duration);
            }
        }
        return this;
    }

    @Override
    public TransitionBase setStartDelay(long startDelay) {
        // Only stored here; createAnimators folds it into the children's delays.
        this.startDelay = startDelay;
        return this;
    }

    @Override
    public TransitionBase setInterpolator(TimeInterpolator interpolator) {
        // The flag is set so that children added later also inherit the interpolator, and the loop
        // updates the current ones.
        flags |= FLAG_SET_INTERPOLATOR;
        ArrayList<TransitionBase> children = this.children;
        if (children != null) {
            int numTransitions = children.size();
            for (int i = 0; i < numTransitions; ++i) {
                this.children.get(i).setInterpolator(interpolator);
            }
        }
        this.interpolator = interpolator;
        return this;
    }

    @Override
    public void setPathMotion(MotionPath pathMotion) {
        // A null argument gives the group the default path motion, while children receive the
        // argument as passed, including null.
        if (pathMotion == null) {
            this.pathMotion = TransitionBase.DEFAULT_PATH_MOTION;
        } else {
            this.pathMotion = pathMotion;
        }
        flags |= FLAG_SET_PATH_MOTION;
        if (children != null) {
            for (int i = 0; i < children.size(); ++i) {
                children.get(i).setPathMotion(pathMotion);
            }
        }
    }

    @Override
    public void setPropagation(PropagationModel transitionPropagation) {
        // The superclass stores the propagation; the flag and the loop pass it to present and
        // future children.
        super.setPropagation(transitionPropagation);
        flags |= FLAG_SET_PROPAGATION;
        int numTransitions = children.size();
        for (int i = 0; i < numTransitions; ++i) {
            children.get(i).setPropagation(transitionPropagation);
        }
    }

    @Override
    public void captureStartValues(CapturedValues transitionValues) {
        // Views outside the group's targets are skipped entirely. For a targeted view, each child
        // that also targets it captures into the same CapturedValues and is added to
        // targetedTransitions.
        if (isValidTarget(transitionValues.view)) {
            for (TransitionBase child : children) {
                if (child.isValidTarget(transitionValues.view)) {
                    child.captureStartValues(transitionValues);
                    transitionValues.targetedTransitions.add(child);
                }
            }
        }
    }

    @Override
    public void captureEndValues(CapturedValues transitionValues) {
        // Same filtering as start-value capture, applied to end values.
        if (isValidTarget(transitionValues.view)) {
            for (TransitionBase child : children) {
                if (child.isValidTarget(transitionValues.view)) {
                    child.captureEndValues(transitionValues);
                    transitionValues.targetedTransitions.add(child);
                }
            }
        }
    }

    @Override
    public void capturePropagationValues(CapturedValues transitionValues) {
        // Unlike value capture, propagation values are collected from every child with no target
        // check.
        int numTransitions = children.size();
        for (int i = 0; i < numTransitions; ++i) {
            children.get(i).capturePropagationValues(transitionValues);
        }
    }

    @Override
    public void setEpicenterCallback(TransitionBase.EpicenterCallback epicenterCallback) {
        // Stored and flagged so later children inherit it, then pushed to the current children.
        this.epicenterCallback = epicenterCallback;
        flags |= FLAG_SET_EPICENTER_CALLBACK;
        int numTransitions = children.size();
        for (int i = 0; i < numTransitions; ++i) {
            children.get(i).setEpicenterCallback(epicenterCallback);
        }
    }
}
