/*
 * Checks that CombinedIterator walks a list of iterators in order as one sequence, passing over
 * empty iterators at the start, middle and end, and then throws NoSuchElementException.
 */
package weblogic.utils.collections;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class CombinedIteratorTest {

  @Test
  public void skipsEmptyIterators() {
    List itrs = new ArrayList();
    itrs.add(Collections.EMPTY_LIST.iterator());
    itrs.add(new SingleItemIterator("a"));
    itrs.add(Collections.EMPTY_LIST.iterator());
    itrs.add(Arrays.asList(new String[] { "b", "c" }).iterator());
    itrs.add(Collections.EMPTY_LIST.iterator());
    Iterator it = new CombinedIterator(itrs);
    List seen = new ArrayList();
    while (it.hasNext()) seen.add(it.next());
    assertEquals(Arrays.asList(new String[] { "a", "b", "c" }), seen);
    // Once hasNext has returned false, next must throw instead of returning a value.
    try {
      it.next();
      fail();
    } catch (NoSuchElementException expected) {
    }
  }
}
