/*
 * Yields its one element exactly once, then reports exhaustion; removal is not supported.
 */
package weblogic.utils.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over exactly one element.
 */
public class SingleItemIterator implements Iterator {

  private Object item;
  private boolean done = false;

  public SingleItemIterator(Object item) {
    this.item = item;
  }

  public boolean hasNext() {
    return !done;
  }

  public Object next() {
    if (done) throw new NoSuchElementException();
    done = true;
    Object ret = item;
    // Drops the reference so that the iterator no longer holds the element once it has been
    // returned.
    item = null;
    return ret;
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }
}
