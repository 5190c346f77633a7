/*
 * An attribute iterator with nothing to iterate: hasNext is false at once, next throws
 * NoSuchElementException and peek yields null. It has no fields, so one shared INSTANCE is enough.
 */
package weblogic.xml.schema.binding;

import java.util.NoSuchElementException;

import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.AttributeIterator;

/**
 * An AttributeIterator over no attributes.
 */
public final class EmptyAttributeIterator implements AttributeIterator {

  public static final EmptyAttributeIterator INSTANCE = new EmptyAttributeIterator();

  private EmptyAttributeIterator() {}

  public Attribute next() {
    throw new NoSuchElementException();
  }

  public boolean hasNext() {
    return false;
  }

  public Attribute peek() {
    return null;
  }

  public void skip() {}
}
