/*
 * An ObjectAccumulator whose backing collection is a java.util.Stack. createNewStore ignores the
 * requested capacity. getStackStore returns the inherited store field cast to Stack.
 */
package weblogic.xml.schema.binding.util.runtime;

import java.util.Collection;
import java.util.Stack;

public final class StackBasedObjectAccumulator extends ObjectAccumulator {
    private static final boolean ASSERT = false;

    public StackBasedObjectAccumulator(Class componentType, int startCapacity) {
        super(componentType, startCapacity);
    }

    public StackBasedObjectAccumulator(Class componentType) {
        super(componentType);
    }

    protected Collection createNewStore(int initialCapacity) {
        return new Stack();
    }

    public Stack getStackStore() {
        return (Stack) store;
    }
}
