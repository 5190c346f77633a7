/*
 * A growable short[] that implements Accumulator. append accepts any Number and narrows it with
 * shortValue, so an Integer of 70000 is stored as 4464. getFinalArray hands back a copy trimmed to
 * the element count. Growth follows the same half-plus-one rule used by ReflectiveList.
 */
package weblogic.xml.schema.binding.util.runtime;

import weblogic.utils.Debug;

public final class ShortList implements Accumulator {
    private static final boolean DEBUG = false;
    private static final boolean ASSERT = false;

    /**
     * ensureCapacity replaces this array when the list grows, so a reference returned earlier by
     * getStore goes stale.
     */
    private short[] store;

    public ShortList() {
        this(16);
    }

    public ShortList(int startCapacity) {
        store = new short[startCapacity];
    }

    public short[] getStore() {
        return store;
    }

    /**
     * Returns a new array sized to the element count, never the backing store itself.
     */
    public Object getFinalArray() {
        return getMinSizedArray();
    }

    public short[] getMinSizedArray() {
        short[] newStore = new short[size];
        System.arraycopy(store, 0, newStore, 0, size);
        return newStore;
    }

    public int getCapacity() {
        return store.length;
    }

    private int size = 0;

    public int getSize() {
        return size;
    }

    public void append(Object o) {
        // A value that is not a Number throws ClassCastException, and null throws
        // NullPointerException.
        add(((Number) o).shortValue());
    }

    public void add(short j) {
        ensureCapacity(size + 1);
        // The post-increment writes into slot size, then counts the new element.
        store[size++] = j;
    }

    /**
     * There is no check against size. Indices between size and the capacity read zeros.
     */
    public short get(int i) {
        return store[i];
    }

    /**
     * If we need more space, reallocate the array
     * The new capacity will be 150% larged that current capacity
     * (obviously 150% only when old capacity >= minCapacity)
     */
    public void ensureCapacity(int minCapacity) {
        int oldCapacity = store.length;
        if (minCapacity > oldCapacity) {
            short[] oldStore = store;
            // For example, a capacity of 16 grows to 25 and then to 38. A starting capacity of 0
            // grows to 1.
            int newCapacity = (oldCapacity * 3) / 2 + 1;
            if (newCapacity < minCapacity) {
                newCapacity = minCapacity;
            }

            store = new short[newCapacity];
            System.arraycopy(oldStore, 0, store, 0, size);
        }
    }

    /**
     * Self-test that adds 10000 values, all within short range, and checks both get and the
     * backing array.
     */
    public static void main(String[] args) throws Exception {
        ShortList list = new ShortList();
        for (short i = 0; i < 10000; ++i) {
            list.add(i);
        }
        for (int i = 0; i < 10000; ++i) {
            Debug.assertion(list.get(i) == i);
        }
        short[] s = list.getStore();
        for (int i = 0; i < 10000; ++i) {
            short v = (short) (list.get(i));
            Debug.assertion(v == s[i]);
            Debug.assertion(v == i);
        }
        Debug.say("good");
    }
}
