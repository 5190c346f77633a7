package weblogic.xml.schema.binding.util.runtime;

import weblogic.utils.Debug;

/** Compact, memory-efficient List of longs */
public final class LongList implements Accumulator
{
  private static final boolean DEBUG = false;
  private static final boolean ASSERT = false;

  private long [] store = null;
  private int size = 0;

  /** Creates a new, empty, LongList */
  public LongList()
  {
    this(16);
  }

  /** Creates a new LongList assigning a specific
   * initial store size.
   * @param initialCapacity the initial capacity of the LongList
   */
  public LongList(int initialCapacity)
  {
    store = new long[initialCapacity];
  }

  /** Useful for quantative analysis only
   * @return Exposes the backing store.  Should not be modified,
   * those changes to this LongList.
   */
  public long [] getStore()
  {
    return store;
  }

  /** Provides a minimum sized array of longs built from this list.
   * @return a minimum sized array of longs.
   */
  public long [] getMinSizedArray()
  {
    long [] tmp = new long[size];
    System.arraycopy(store, 0, tmp, 0, size);
    return tmp;
  }

  /** @return a minimum sized Object built from the primitive type.
   * An instance of long [].
   */
  public Object getFinalArray()
  {
    return getMinSizedArray();
  }

  /** @return the current capacity of the LongList, the backing
   * store.
   */
  public int getCapacity()
  {
    return store.length;
  }

  /** @return the number of longs in the list */
  public int getSize()
  {
    return size;
  }

  /** Appends the newly provided number to the backing
   * store.  If not room exists, a new, larger store
   * is created.
   * @param value the new value
   * @throws ClassCastException if value::Object cannot be converted
   * to long::number
   */
  public void append(Object value)
  {
    add(((Number) value).longValue());
  }
  
  /** Appends the newly provided long to the backing
   * store.  If not room exists, a new, larger store
   * is created.
   * @param value the new value
   */
  public void add(long value) 
  {
    ensureCapacity(size+1);
    store[size++] = value;
  }

  /** @return the long at the position specified */
  public long get(int position) 
  {
    return store[position];
  }

  /** Ensures that the backing store has sufficient capacity */
  public void ensureCapacity(int minCapacity) 
  {
    int oldCapacity = store.length;
    if (minCapacity > oldCapacity) {
      long oldData[] = store;
      int newCapacity = (oldCapacity * 3/2) + 1;
      if (newCapacity < minCapacity) 
        newCapacity = minCapacity;
      store = new long[newCapacity];
      System.arraycopy(oldData, 0, store, 0, size);
    }
  }

  /**  Interface to main testing functions */
  public static void main(String [] args) throws Exception 
  {
    final int TRIALS = 500;
    final int LOOPS = 3000;
    long time1 = System.currentTimeMillis();

    for(int j=0; j<TRIALS; j++) {
      LongList bl = new LongList();

      // insert
      for(long i=0; i<LOOPS; i++) {
        bl.add(i);
      }

      // test loop
      for(int i=0; i<LOOPS; i++) {
        Debug.assertion(bl.get(i) == i);
      }

      // get store direclty
      long [] s = bl.getStore();

      // check
      for(int i=0; i<LOOPS; i++) {
        long tval = bl.get(i);
        Debug.assertion(tval == s[i]);
        Debug.assertion(tval == i);
      }
    }

    long time2 = System.currentTimeMillis();
    long diff = time2-time1;
    System.out.println("milliseconds: " + diff + " trials: " + TRIALS);
    System.out.println("milliseconds PER iteration: " + (diff/(double) TRIALS));
  }
}
