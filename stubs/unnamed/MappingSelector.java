// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package unnamed;

/** A track selector that maps tracks to renderers; mappedInfo is set once tracks are mapped. */
public class MappingSelector {
    public MappedInfo mappedInfo;

    public static final class MappedInfo {
        public final int[] typeSupport;

        public MappedInfo(int[] typeSupport) {
            this.typeSupport = typeSupport;
        }

        public int getTypeSupport(int trackType) {
            return trackType < typeSupport.length ? typeSupport[trackType] : 0;
        }
    }
}
