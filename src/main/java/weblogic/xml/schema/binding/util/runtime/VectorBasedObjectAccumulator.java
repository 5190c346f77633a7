/*
 * An ObjectAccumulator backed by a java.util.Vector that keeps insertion order and duplicates.
 * createNewStore ignores the requested capacity, and getVectorStore returns the inherited store
 * cast to Vector.
 */
package weblogic.xml.schema.binding.util.runtime;

import java.util.Collection;
import java.util.Vector;

public final class VectorBasedObjectAccumulator extends ObjectAccumulator {
    private static final boolean ASSERT = false;

    public VectorBasedObjectAccumulator(Class componentType, int initialCapacity) {
        super(componentType, initialCapacity);

    }

    public VectorBasedObjectAccumulator(Class componentType) {
        super(componentType);
    }

    protected Collection createNewStore(int initialCapacity) {
        return new Vector();
    }

    public Vector getVectorStore() {
        return (Vector) store;
    }

}
