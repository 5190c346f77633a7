/*
 * Chains iterators: hasNext moves current past exhausted or empty iterators until one has an
 * element, and next delegates to that one. Removal is not supported.
 */
package weblogic.utils.collections;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates over the elements of several iterators, one after the other.
 */
public class CombinedIterator implements Iterator {

  private final Iterator iterators;
  private Iterator current;

  /**
   * @param iterators a List of Iterators
   */
  public CombinedIterator(List iterators) {
    this.iterators = iterators.iterator();
  }

  public CombinedIterator(Iterator first, Iterator second) {
    this(Arrays.asList(new Iterator[] { first, second }));
  }

  public boolean hasNext() {
    // Loops rather than stepping once so that empty iterators in the list are skipped; current is
    // null only before the first call.
    while (current == null || !current.hasNext()) {
      if (!iterators.hasNext()) return false;
      current = (Iterator)iterators.next();
    }
    return true;
  }

  public Object next() {
    if (!hasNext()) throw new NoSuchElementException();
    return current.next();
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }
}
