/*
 * Keeps elements in an array created through java.lang.reflect.Array, so add and get go through
 * Array.set and Array.get. For a primitive component type, add must receive a wrapper that unwraps
 * to it, such as a Long for long.class, and get returns the value boxed. getStore exposes the live
 * backing array, whose length is the capacity rather than the size. getMinSizedArray copies out
 * exactly the filled part. main is a standalone self-test and timing run.
 */
package weblogic.xml.schema.binding.util.runtime;

import java.lang.reflect.Array;

import weblogic.utils.Debug;

/**
 * Growable list backed by an array of the given component type,
 * which may be a primitive type. Not thread-safe.
  */
public final class ReflectiveList
{
    private static final boolean DEBUG = false;
    private static final boolean ASSERT = false;

    /**
     * Typed as Object because it may be a primitive array. ensureCapacity replaces it when the
     * list grows, so an array returned earlier by getStore stops seeing later adds.
     */
    private Object store;
    private final int startCapacity;
    private final Class componentType;

    public ReflectiveList(Class componentType)
    {
        this(componentType, 16);
    }

    public ReflectiveList(Class componentType, int startCapacity)
    {
        this.startCapacity = startCapacity;
        this.componentType = componentType;
        store = Array.newInstance(componentType, startCapacity);
    }

    public Object getStore()
    {
        return store;
    }

    public Object getMinSizedArray()
    {
        // Uses size, not capacity, so an empty list gives a zero-length array of the component
        // type.
        Object newStore = Array.newInstance(componentType, size);
        System.arraycopy(store, 0, newStore, 0, size);
        return newStore;
    }

    public int getCapacity()
    {
        return Array.getLength(store);
    }

    /**
     * Count of filled slots. Slots from size up to the capacity hold the component type's default
     * value, null or zero.
     */
    private int size = 0;

    public int getSize()
    {
        return size;
    }

    public void add(Object o)
    {
        ensureCapacity(size + 1);
        Array.set(store, size, o);
        ++size;
    }

    /**
     * There is no check against size, so callers must keep i below getSize(). An index between
     * size and capacity returns a default value, and one at or past the capacity makes Array.get
     * throw.
     */
    public Object get(int i)
    {
        return Array.get(store, i);
    }

    /**
     * If we need more space, reallocate the array
     * The new capacity will be 150% larged that current capacity
     * (obviously 150% only when old capaacity >= minCapacity)
     */
    public void ensureCapacity(int minCapacity)
    {
        int oldCapacity = getCapacity();
        if (minCapacity > oldCapacity)
        {
            Object oldStore = store;
            // Grows by half plus one, so 16 becomes 25, then 38. Adding one guarantees a starting
            // capacity of 0 still grows, to 1.
            int newCapacity = (oldCapacity * 3) / 2 + 1;
            if (newCapacity < minCapacity)
            {
                newCapacity = minCapacity;
            }

            store = Array.newInstance(componentType, newCapacity);
            // Only the size filled slots are copied, and the remaining new slots keep their
            // defaults.
            System.arraycopy(oldStore, 0, store, 0, size);
        }
    }

    /**
     * Fills 3000 strings and checks that get and the backing array agree. It then times 500 rounds
     * of 3000 boxed longs stored into a long[] list.
     */
    public static void main(String[] args) throws Exception {
        ReflectiveList list = new ReflectiveList(String.class);
        for (int i = 0; i < 3000; ++i)
        {
            list.add("" + i);
        }
        for (int i = 0; i < 3000; ++i)
        {
            String s = (String) list.get(i);
            if (s == null) throw new AssertionError("i=" + i);
            if (!s.equals("" + i)) throw new AssertionError("GOT: " + s + " wanted " + i);
        }

        // The cast holds because String.class was passed as the component type, which makes the
        // store a String[].
        String[] s = (String[]) (String[]) list.getStore();
        for (int i = 0; i < 3000; ++i)
        {
            String v = (String) list.get(i);
            Debug.assertion(v.equals(s[i]));
            Debug.assertion(v.equals("" + i));
        }
        Debug.say("good");

        long start, end;

        start = System.currentTimeMillis();

        final int trials = 500;

        for (int i = 0; i < trials; ++i)
        {
            // long.class makes the backing store a primitive long[], which the cast to long[]
            // further down relies on.
            ReflectiveList list2 = new ReflectiveList(long.class);
            for (long j = 0; j < 3000; ++j)
            {
                list2.add(new Long(j));
            }
            for (int j = 0; j < 3000; ++j)
            {
                Debug.assertion( ((Long) list2.get(j)).longValue() == j );
            }
            long[] s2 = (long[]) (long[]) list2.getStore();
            for (int j = 0; j < 3000; ++j)
            {
                long v = ((Long) list2.get(j)).longValue();
                Debug.assertion(v == s2[j]);
                Debug.assertion(v == j);
            }
        }

        end = System.currentTimeMillis();
        System.out.println("milliseconds: " + (end - start) + " trials: " + trials);
        System.out.println("milliseconds PER iteration: " + ((end - start) / ((double) trials)));
    }
}
