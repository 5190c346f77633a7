package weblogic.xml.schema.types;

import javax.xml.namespace.QName;

/**
 * Specific kind of IllegalArgumentException that stores some context
 * about what type of value was being converted and the actual value itself.
 */
public class IllegalJavaValueException
  extends IllegalArgumentException
{

  private final Object javaValue;
  private final QName type;

  /**
   * Create an instance of this exception.
   * @param message message describing the exception
   * @param javaValue the Java value that caused the exception
   * @param type the XML type that this value corresponds to
   */
  public IllegalJavaValueException(String message, Object javaValue, QName type)
  {
    super(message);
    this.javaValue = javaValue;
    this.type = type;
  }

  /**
   * Create an instance of this exception.
   * @param message message describing the exception
   * @param javaValue the Java value that caused the exception
   * @param type the XML type that this value corresponds to
   * @param cause the underlying cause
   */
  public IllegalJavaValueException(String message, Object javaValue, QName type,
                                   Throwable cause)
  {
    this(message, javaValue, type);
    initCause(cause);
  }

  /**
   * Return the offending Java value.
   */
  public Object getJavaValue()
  {
    return javaValue;
  }

  /**
   * Return the XML type for this value.
   */
  public QName getType()
  {
    return type;
  }
}
