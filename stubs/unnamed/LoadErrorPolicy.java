// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

public class LoadErrorPolicy {
}
