package weblogic.xml.schema.binding.util.runtime;

import java.util.Date;

import weblogic.xml.schema.binding.Holder;

/** Holder for a java.util.Date value */
public final class DateObjectHolder implements Holder
{
  /** the public holder value*/
  public Date value;

  /** Creates a new Holder with a null value */
  public DateObjectHolder()
  {
  }

  /** Creates a new Holder with a specific value
   * @param value the value
   */
  public DateObjectHolder(Date value)
  {
    this.value = value;
  }

  public Object getValue()
  {
    return value;
  }

  /**
   * @throws ClassCastException on input that is not a java.util.Date
   */
  public void setValue(Object value)
  {
    this.value = (Date) value;
  }
}
