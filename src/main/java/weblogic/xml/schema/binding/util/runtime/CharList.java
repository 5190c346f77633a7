package weblogic.xml.schema.binding.util.runtime;

import weblogic.utils.Debug;

/** Compact, memory-efficient List of chars */
public final class CharList implements Accumulator
{
  private static final boolean DEBUG = false;
  private static final boolean ASSERT = false;

  private char [] store = null;
  private int size = 0;

  /** Creates a new, empty, CharList */
  public CharList()
  {
    this(16);
  }

  /** Creates a new CharList assigning a specific
   * initial store size.
   * @param initialCapacity the initial capacity of the CharList
   */
  public CharList(int initialCapacity)
  {
    store = new char[initialCapacity];
  }

  /** Useful for quantative analysis only
   * @return Exposes the backing store.  Should not be modified,
   * those changes to this CharList.
   */
  public char [] getStore()
  {
    return store;
  }

  /** @return a minimum sized Object built from the primitive type.
   * An instance of char [].
   */
  public Object getFinalArray()
  {
    return getMinSizedArray();
  }

  /** Provides a minimum sized array of chars built from this list.
   * @return a minimum sized array of chars.
   */
  public char [] getMinSizedArray()
  {
    char [] tmp = new char[size];
    System.arraycopy(store, 0, tmp, 0, size);
    return tmp;
  }

  /** @return the current capacity of the CharList, the backing
   * store.
   */
  public int getCapacity()
  {
    return store.length;
  }

  /** @return the number of chars in the list */
  public int getSize()
  {
    return size;
  }

  /** Appends the newly provided char to the backing
   * store.  If not room exists, a new, larger store
   * is created.
   * @param value the new value
   * @throws ClassCastException if value::Object cannot be converted
   * to Character
   */
  public void append(Object value)
  {
    add(((Character) value).charValue());
  }
  
  /** Appends the newly provided char to the backing
   * store.  If not room exists, a new, larger store
   * is created.
   * @param value the new value
   */
  public void add(char value) 
  {
    ensureCapacity(size+1);
    store[size++] = value;
  }

  /** @return the char at the position specified */
  public char get(int position) 
  {
    return store[position];
  }

  /** Ensures that the backing store has sufficient capacity */
  public void ensureCapacity(int minCapacity) 
  {
    int oldCapacity = store.length;
    if (minCapacity > oldCapacity) {
      char oldData[] = store;
      int newCapacity = (oldCapacity * 3/2) + 1;
      if (newCapacity < minCapacity) 
        newCapacity = minCapacity;
      store = new char[newCapacity];
      System.arraycopy(oldData, 0, store, 0, size);
    }
  }


  /**  Interface to main testing functions */
  public static void main(String [] args) throws Exception 
  {
    CharList bl = new CharList();
    final int LOOPS = 10000;

    // insert
    for(char i=0; i<LOOPS; i++) {
      bl.add(i);
    }

    // test loop
    for(int i=0; i<LOOPS; i++) {
      Debug.assertion(bl.get(i) == i);
    }

    // get store direclty
    char [] s = bl.getStore();

    // check
    for(int i=0; i<LOOPS; i++) {
      char tval = bl.get(i);
      Debug.assertion(tval == s[i]);
      Debug.assertion(tval == i);
    }
    Debug.say("good");
  }
}
