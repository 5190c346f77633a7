/*
 * A shared iterator that is always empty. hasNext is always false and next always throws
 * NoSuchElementException, and the private constructor leaves INSTANCE as the only instance.
 */
package weblogic.xml.schema.model;

import java.util.NoSuchElementException;

public class EmptyXSDObjectIterator implements XSDObjectIterator {


    public static final EmptyXSDObjectIterator INSTANCE = new EmptyXSDObjectIterator();

    private EmptyXSDObjectIterator() {
    }

    public boolean hasNext() {
        return false;
    }

    public XSDObject next() {
        throw new NoSuchElementException();
    }
}
