package weblogic.xml.schema.model;

import java.util.NoSuchElementException;

/**
 * Iterates over the XSDObject children of an XSDObject.
 */
public interface XSDObjectIterator {

    XSDObject next() throws NoSuchElementException;

    boolean hasNext();
}
