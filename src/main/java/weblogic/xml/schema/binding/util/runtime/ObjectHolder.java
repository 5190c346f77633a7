package weblogic.xml.schema.binding.util.runtime;

import weblogic.xml.schema.binding.Holder;

/** Holder for an Object value */
public final class ObjectHolder implements Holder
{
  /** the public holder value*/
  public Object value;

  /** Creates a new Holder with a null value */
  public ObjectHolder()
  {
  }

  /** Creates a new Holder with a specific value
   * @param value the value
   */
  public ObjectHolder(Object value)
  {
    this.value = value;
  }

  public Object getValue()
  {
    return value;
  }

  /**
   * @throws ClassCastException on input that is not an Object
   */
  public void setValue(Object value)
  {
    this.value = value;
  }
}
