package weblogic.xml.schema.binding.util.runtime;

/** A growable list of bytes; an Accumulator for byte arrays. */
public final class ByteList implements Accumulator {
    private byte[] store;

    public ByteList() {
        this(16);
    }

    public ByteList(int startCapacity) {
        store = new byte[startCapacity];
    }

    public byte[] getStore() {
        return store;
    }

    public Object getFinalArray() {
        return getMinSizedArray();
    }

    public byte[] getMinSizedArray() {
        byte[] newStore = new byte[size];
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
        add(((Number) o).byteValue());
    }

    public void add(byte j) {
        ensureCapacity(size + 1);
        store[size++] = j;
    }

    public byte get(int i) {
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
            byte[] oldStore = store;
            int newCapacity = (oldCapacity * 3) / 2 + 1;
            if (newCapacity < minCapacity) {
                newCapacity = minCapacity;
            }

            store = new byte[newCapacity];
            System.arraycopy(oldStore, 0, store, 0, size);
        }
    }
}
