package unnamed;

/**
 * Decides the start delays of a transition's animators.
 */
public interface PropagationModel {
}
