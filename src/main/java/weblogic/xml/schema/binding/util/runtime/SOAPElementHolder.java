package weblogic.xml.schema.binding.util.runtime;

import javax.xml.soap.SOAPElement;

import weblogic.xml.schema.binding.Holder;

/** Holder for a SOAPElement value */
public final class SOAPElementHolder implements Holder
{
  /** the public holder value*/
  public SOAPElement value;

  /** Creates a new Holder with a null value */
  public SOAPElementHolder()
  {
  }

  /** Creates a new Holder with a specific value
   * @param value the value
   */
  public SOAPElementHolder(SOAPElement value)
  {
    this.value = value;
  }

  public Object getValue()
  {
    return value;
  }

  /**
   * @throws ClassCastException on input that is not a SOAPElement
   */
  public void setValue(Object value)
  {
    this.value = (SOAPElement) value;
  }
}
