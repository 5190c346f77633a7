package weblogic.xml.schema.binding.util.runtime;

import weblogic.utils.Debug;

/** Compact, memory-efficient List of floats */
public final class FloatList implements Accumulator
{
  private static final boolean DEBUG = false;
  private static final boolean ASSERT = false;

  private float [] store = null;
  private int size = 0;

  /** Creates a new, empty, FloatList */
  public FloatList()
  {
    this(16);
  }

  /** Creates a new FloatList assigning a specific
   * initial store size.
   * @param initialCapacity the initial capacity of the FloatList
   */
  public FloatList(int initialCapacity)
  {
    store = new float[initialCapacity];
  }

  /** Quantative analysis only
   * @return Exposes the backing store.  Should not be modified,
   * those changes to this FloatList.
   */
  public float [] getStore()
  {
    return store;
  }

  /** @return a minimum sized Object built from the primitive type.
   * An instance of float [].
   */
  public Object getFinalArray()
  {
    return getMinSizedArray();
  }

  /** Provides a minimum sized array of floats built from 
   * this list.
   * @return a minimum sized array of floats.
   */
  public float [] getMinSizedArray()
  {
    float [] tmp = new float[size];
    System.arraycopy(store, 0, tmp, 0, size);
    return tmp;
  }

  /** @return the current capacity of the FloatList, the backing
   * store.
   */
  public int getCapacity()
  {
    return store.length;
  }

  /** @return the number of floats in the list */
  public int getSize()
  {
    return size;
  }

  /** Appends the newly provided number to the backing
   * store.  If not room exists, a new, larger store
   * is created.
   * @param value the new value
   * @throws ClassCastException if value::Object cannot be converted
   * to float::number
   */
  public void append(Object value)
  {
    add(((Number) value).floatValue());
  }
  
  /** Appends the newly provided float to the backing
   * store.  If not room exists, a new, larger store
   * is created.
   * @param value the new value
   */
  public void add(float value) 
  {
    ensureCapacity(size+1);
    store[size++] = value;
  }

  /** @return the float at the position specified */
  public float get(int position) 
  {
    return store[position];
  }

  /** Ensures that the backing store has sufficient capacity */
  public void ensureCapacity(int minCapacity) 
  {
    int oldCapacity = store.length;
    if (minCapacity > oldCapacity) {
      float oldData[] = store;
      int newCapacity = (oldCapacity * 3/2) + 1;
      if (newCapacity < minCapacity) newCapacity = minCapacity;
      store = new float[newCapacity];
      System.arraycopy(oldData, 0, store, 0, size);
    }
  }

  /**  Interface to main testing functions */
  public static void main(String [] args) throws Exception 
  {
    FloatList il = new FloatList();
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
    float [] s = il.getStore();

    // check
    for(int i=0; i<LOOPS; i++) {
      float tval = il.get(i);
      Debug.assertion(tval == s[i]);
      Debug.assertion(tval == i);
    }
    Debug.say("good");
  }
}
