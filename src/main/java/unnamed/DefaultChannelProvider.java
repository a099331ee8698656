package unnamed;

/**
 * The channel provider used while no shared state has been set.
 */
public class DefaultChannelProvider implements ChannelProvider {
    public static Object sharedState;
}
