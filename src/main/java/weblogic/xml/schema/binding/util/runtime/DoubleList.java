package weblogic.xml.schema.binding.util.runtime;

import weblogic.utils.Debug;

/** Compact, memory-efficient List of doubles */
public final class DoubleList implements Accumulator
{
  private static final boolean DEBUG = false;
  private static final boolean ASSERT = false;

  private double [] store = null;
  private int size = 0;

  /** Creates a new, empty, DoubleList */
  public DoubleList()
  {
    this(16);
  }

  /** Creates a new DoubleList assigning a specific
   * initial store size.
   * @param initialCapacity the initial capacity of the DoubleList
   */
  public DoubleList(int initialCapacity)
  {
    store = new double[initialCapacity];
  }

  /** Quantative analysis only
   * @return Exposes the backing store.  Should not be modified,
   * those changes to this DoubleList.
   */
  public double [] getStore()
  {
    return store;
  }

  /** @return a minimum sized Object built from the primitive type.
   * An instance of double [].
   */
  public Object getFinalArray()
  {
    return getMinSizedArray();
  }

  /** Provides a minimum sized array of doubles built from 
   * this list.
   * @return a minimum sized array of doubles.
   */
  public double [] getMinSizedArray()
  {
    double [] tmp = new double[size];
    System.arraycopy(store, 0, tmp, 0, size);
    return tmp;
  }

  /** @return the current capacity of the DoubleList, the backing
   * store.
   */
  public int getCapacity()
  {
    return store.length;
  }

  /** @return the number of doubles in the list */
  public int getSize()
  {
    return size;
  }

  /** Appends the newly provided number to the backing
   * store.  If not room exists, a new, larger store
   * is created.
   * @param value the new value
   * @throws ClassCastException if value::Object cannot be converted
   * to double::number
   */
  public void append(Object value)
  {
    add(((Number) value).doubleValue());
  }
  
  /** Appends the newly provided double to the backing
   * store.  If not room exists, a new, larger store
   * is created.
   * @param value the new value
   */
  public void add(double value) 
  {
    ensureCapacity(size+1);
    store[size++] = value;
  }

  /** @return the double at the position specified */
  public double get(int position) 
  {
    return store[position];
  }

  /** Ensures that the backing store has sufficient capacity */
  public void ensureCapacity(int minCapacity) 
  {
    int oldCapacity = store.length;
    if (minCapacity > oldCapacity) {
      double oldData[] = store;
      int newCapacity = (oldCapacity * 3/2) + 1;
      if (newCapacity < minCapacity) newCapacity = minCapacity;
      store = new double[newCapacity];
      System.arraycopy(oldData, 0, store, 0, size);
    }
  }

  /**  Interface to main testing functions */
  public static void main(String [] args) throws Exception 
  {
    DoubleList il = new DoubleList();
    final int LOOPS = 10000;

    // insert
    for(int i=0; i<LOOPS; i++) {
      il.add(i);
    }

    // test loop
    for(int i=0; i<LOOPS; i++) {
      Debug.assertion(il.get(i) == i);
    }

    // get store direclty
    double [] s = il.getStore();

    // check
    for(int i=0; i<LOOPS; i++) {
      double tval = il.get(i);
      Debug.assertion(tval == s[i]);
      Debug.assertion(tval == i);
    }
    Debug.say("good");
  }
}
