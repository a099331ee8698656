/*
 * Comparator over an accessor's priorities: sorting with it puts lower numbers first, and
 * availability plays no part.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders services by priority, lowest first.
 */
public class ProviderPriorityComparator<T> implements Comparator<T> {
    public final ProviderPriorityAccessor<T> priorityAccessor;

    public ProviderPriorityComparator(ProviderPriorityAccessor<T> priorityAccessor) {
        this.priorityAccessor = priorityAccessor;
    }

    @Override
    public int compare(T a, T b) {
        // Integer.compare avoids the overflow that subtraction could cause.
        return Integer.compare(priorityAccessor.getPriority(a), priorityAccessor.getPriority(b));
    }
}
