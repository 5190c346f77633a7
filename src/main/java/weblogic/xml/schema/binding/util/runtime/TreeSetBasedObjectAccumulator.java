/*
 * An ObjectAccumulator backed by a java.util.TreeSet. Elements are therefore kept in natural
 * order, duplicates collapse into one, and each element must be Comparable with the others. The
 * requested capacity is ignored.
 */
package weblogic.xml.schema.binding.util.runtime;

import java.util.Collection;
import java.util.TreeSet;

public final class TreeSetBasedObjectAccumulator extends ObjectAccumulator {
    private static final boolean ASSERT = false;

    public TreeSetBasedObjectAccumulator(Class componentType, int initialCapacity) {
        super(componentType, initialCapacity);

    }

    public TreeSetBasedObjectAccumulator(Class componentType) {
        super(componentType);
    }

    protected Collection createNewStore(int initialCapacity) {
        return new TreeSet();
    }

    public TreeSet getTreeSetStore() {
        return (TreeSet) store;
    }

}
