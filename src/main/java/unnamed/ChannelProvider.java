package unnamed;

/**
 * A provider of call channels.
 */
public interface ChannelProvider {
}
