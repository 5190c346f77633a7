package weblogic.xml.schema.binding.util.runtime;

import weblogic.xml.schema.binding.Holder;

/** Holder for a Character value */
public final class CharWrapperHolder implements Holder
{
  /** the public holder value*/
  public Character value;

  /** Creates a new Holder with a null value */
  public CharWrapperHolder()
  {
  }

  /** Creates a new Holder with a specific value
   * @param value the value
   */
  public CharWrapperHolder(Character value)
  {
    this.value = value;
  }

  public Object getValue()
  {
    return value;
  }

  /**
   * @throws ClassCastException on input that is not a Character
   */
  public void setValue(Object value)
  {
    this.value = (Character) value;
  }
}
