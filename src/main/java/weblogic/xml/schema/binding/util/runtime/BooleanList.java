package weblogic.xml.schema.binding.util.runtime;

import java.util.Random;

import weblogic.utils.Debug;

/** Compact, memory-efficient List of booleans */
public final class BooleanList implements Accumulator
{
  private static final boolean DEBUG = false;
  private static final boolean ASSERT = false;

  private boolean [] store = null;
  private int size = 0;

  /** Creates a new, empty, BooleanList */
  public BooleanList()
  {
    this(16);
  }

  /** Creates a new BooleanList assigning a specific
   * initial store size.
   * @param initialCapacity the initial capacity of the BooleanList
   */
  public BooleanList(int initialCapacity)
  {
    store = new boolean[initialCapacity];
  }

  /** Useful for quantative analysis only
   * @return Exposes the backing store.  Should not be modified,
   * those changes to this BooleanList.
   */
  public boolean [] getStore()
  {
    return store;
  }

  /** Provides a minimum sized array of booleans built from this list.
   * @return a minimum sized array of booleans.
   */
  public boolean [] getMinSizedArray()
  {
    boolean [] tmp = new boolean[size];
    System.arraycopy(store, 0, tmp, 0, size);
    return tmp;
  }

  /** @return a minimum sized Object built from the primitive type.
   * An instance of boolean [].
   */
  public Object getFinalArray()
  {
    return getMinSizedArray();
  }

  /** @return the current capacity of the BooleanList, the backing
   * store.
   */
  public int getCapacity()
  {
    return store.length;
  }

  /** @return the number of booleans in the list */
  public int getSize()
  {
    return size;
  }

  /** Appends the newly provided boolean to the backing
   * store.  If not room exists, a new, larger store
   * is created.
   * @param value the new value
   * @throws ClassCastException if value::Object cannot be converted
   * to Boolean
   */
  public void append(Object value)
  {
    add(((Boolean) value).booleanValue());
  }
  
  /** Appends the newly provided boolean to the backing
   * store.  If not room exists, a new, larger store
   * is created.
   * @param value the new value
   */
  public void add(boolean value) 
  {
    ensureCapacity(size+1);
    store[size++] = value;
  }

  /** @return the boolean at the position specified */
  public boolean get(int position) 
  {
    return store[position];
  }

  /** Ensures that the backing store has sufficient capacity */
  public void ensureCapacity(int minCapacity) 
  {
    int oldCapacity = store.length;
    if (minCapacity > oldCapacity) {
      boolean oldData[] = store;
      int newCapacity = (oldCapacity * 3/2) + 1;
      if (newCapacity < minCapacity) 
        newCapacity = minCapacity;
      store = new boolean[newCapacity];
      System.arraycopy(oldData, 0, store, 0, size);
    }
  }


  /**  Interface to main testing functions */
  public static void main(String [] args) throws Exception 
  {
    final int LOOPS = 1206;

    Random rand = new Random();
    BooleanList bl = new BooleanList();

    // insert
    for(int i=0; i<LOOPS; i++) {
      bl.add(rand.nextBoolean());
    }

    // test loop
    for(int i=0; i<LOOPS; i++) {
      bl.get(i);
    }

    // get store direclty
    boolean [] s = bl.getStore();

    // check
    for(int i=0; i<LOOPS; i++) {
      Debug.assertion(bl.get(i) == s[i]);
    }
    Debug.say("good");
  }
}
