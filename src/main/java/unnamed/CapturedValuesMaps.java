package unnamed;

/**
 * The captured values of a scene, handed on to the transitions that create animators.
 */
public class CapturedValuesMaps {
}
