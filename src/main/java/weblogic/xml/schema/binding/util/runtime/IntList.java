package weblogic.xml.schema.binding.util.runtime;

import weblogic.utils.Debug;

/** Compact, memory-efficient List of integers */
public final class IntList implements Accumulator
{
  private static final boolean DEBUG = false;
  private static final boolean ASSERT = false;

  private int [] store = null;
  private int size = 0;

  /** Creates a new, empty, IntList */
  public IntList()
  {
    this(16);
  }

  /** Creates a new IntList assigning a specific
   * initial store size.
   * @param initialCapacity the initial capacity of the IntList
   */
  public IntList(int initialCapacity)
  {
    store = new int[initialCapacity];
  }

  /** Quantative analysis only
   * @return Exposes the backing store.  Should not be modified,
   * those changes to this IntList.
   */
  public int [] getStore()
  {
    return store;
  }

  /** @return a minimum sized Object built from the primitive type.
   * An instance of int [].
   */
  public Object getFinalArray()
  {
    return getMinSizedArray();
  }

  /** Provides a minimum sized array of ints built from 
   * this list.
   * @return a minimum sized array of ints.
   */
  public int [] getMinSizedArray()
  {
    int [] tmp = new int[size];
    System.arraycopy(store, 0, tmp, 0, size);
    return tmp;
  }

  /** @return the current capacity of the IntList, the backing
   * store.
   */
  public int getCapacity()
  {
    return store.length;
  }

  /** @return the number of ints in the list */
  public int getSize()
  {
    return size;
  }

  /** Appends the newly provided int to the backing
   * store.  If not room exists, a new, larger store
   * is created.
   * @param value the new value
   * @throws ClassCastException if value::Object cannot be converted
   * to int::number
   */
  public void append(Object value)
  {
    add(((Number) value).intValue());
  }
  
  /** Appends the newly provided int to the backing
   * store.  If not room exists, a new, larger store
   * is created.
   * @param value the new value
   */
  public void add(int value) 
  {
    ensureCapacity(size+1);
    store[size++] = value;
  }

  /** @return the int at the position specified */
  public int get(int position) 
  {
    return store[position];
  }

  /** Ensures that the backing store has sufficient capacity */
  public void ensureCapacity(int minCapacity) 
  {
    int oldCapacity = store.length;
    if (minCapacity > oldCapacity) {
      int oldData[] = store;
      int newCapacity = (oldCapacity * 3/2) + 1;
      if (newCapacity < minCapacity) newCapacity = minCapacity;
      store = new int[newCapacity];
      System.arraycopy(oldData, 0, store, 0, size);
    }
  }


  /**  Interface to main testing functions */
  public static void main(String [] args) throws Exception 
  {
    IntList il = new IntList();
    final int LOOPS = 100000;

    // insert
    for(int i=0; i<LOOPS; i++) {
      il.add(i);
    }

    // test loop
    for(int i=0; i<LOOPS; i++) {
      Debug.assertion(il.get(i) == i);
    }

    // get store direclty
    int [] s = il.getStore();

    // check
    for(int i=0; i<LOOPS; i++) {
      int tval = il.get(i);
      Debug.assertion(tval == s[i]);
      Debug.assertion(tval == i);
    }
    Debug.say("good");
  }
}
