package unnamed;

/**
 * The path along which a transition moves its views; the default is a straight line.
 */
public class MotionPath {
}
