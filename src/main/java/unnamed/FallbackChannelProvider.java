package unnamed;

/**
 * The channel provider used once shared state has been set.
 */
public class FallbackChannelProvider implements ChannelProvider {
}
