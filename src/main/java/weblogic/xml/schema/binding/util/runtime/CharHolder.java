package weblogic.xml.schema.binding.util.runtime;

import weblogic.xml.schema.binding.Holder;

/** Wrapper class for holding primitive char values on the heap */
public final class CharHolder implements Holder
{
  /** the public holder value*/
  public char value;

  /** Creates a new Holder with an unitialized char value */
  public CharHolder()
  {
  }

  /** Creates a new Holder with a specific char value
   * @param value the char value
   */
  public CharHolder(char value)
  {
    this.value = value;
  }

  /**  @return copies the value field to the return.  Returned value
   * is of type Character.
   */
  public Object getValue()
  {
    return new Character(value);
  }

  /** Accepts Object defined as type Character and sets it as the holders
   * primitive value
   * @param value cast to a Character object
   * @throws ClassCastException on any non-Character input
   */
  public void setValue(Object value)
  {
    this.value = ((Character) value).charValue();
  }
}
