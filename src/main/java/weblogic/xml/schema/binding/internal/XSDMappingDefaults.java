/*
 * Builds a read-only table once, when the class is initialized, from Java class names to the XSD
 * type names they bind to by default, and answers lookups against it. Keys are the strings
 * returned by Class.getName, so primitives appear as "int", byte[] as "[B" and object arrays in
 * "[L...;" form. Classes that may be absent from the classpath go through putOptional, which adds
 * an entry only when the class can be loaded, so the table's contents depend on the runtime
 * environment.
 */
package weblogic.xml.schema.binding.internal;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.holders.BigDecimalHolder;
import javax.xml.rpc.holders.BigIntegerHolder;
import javax.xml.rpc.holders.BooleanHolder;
import javax.xml.rpc.holders.ByteArrayHolder;
import javax.xml.rpc.holders.ByteHolder;
import javax.xml.rpc.holders.CalendarHolder;
import javax.xml.rpc.holders.DoubleHolder;
import javax.xml.rpc.holders.FloatHolder;
import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.LongHolder;
import javax.xml.rpc.holders.QNameHolder;
import javax.xml.rpc.holders.ShortHolder;
import javax.xml.rpc.holders.StringHolder;
import javax.xml.soap.SOAPElement;

import weblogic.utils.Debug;
import weblogic.webservice.core.soap.SOAPElementImpl;
import weblogic.xml.schema.binding.util.Duration;
import weblogic.xml.schema.model.ExpName;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.stream.XMLName;

public final class XSDMappingDefaults {

  /** maps Java classes to their XSD names */
  public static final Map JavaToXSDMap = createBuiltinDefaultsMap();

  /**
   * Looks up by the class's getName string, so a null argument throws NullPointerException; for
   * example, int.class and Integer.class both resolve to the XSD int name.
   */
  public static XMLName lookupBuiltinXMLName(Class cls) {
    return lookupBuiltinXMLName(cls.getName());
  }

  /**
   * Returns null for any name not in the table, including optional classes that could not be
   * loaded.
   */
  public static XMLName lookupBuiltinXMLName(String clsName) {
    return (XMLName)JavaToXSDMap.get(clsName);
  }

  private static Map createBuiltinDefaultsMap() {

    Map javaToXSDTypes = new HashMap();

    // Object and both SOAP element types fall back to anyType.
    javaToXSDTypes.put(Object.class.getName(), SchemaTypes.XSD_ANY_TYPE_ENAME);
    javaToXSDTypes.put(SOAPElement.class.getName(), SchemaTypes.XSD_ANY_TYPE_ENAME);
    javaToXSDTypes.put(SOAPElementImpl.class.getName(), SchemaTypes.XSD_ANY_TYPE_ENAME);

    // Primitive keys are the bare keywords, and char is mapped to the XSD string type.
    javaToXSDTypes.put(int.class.getName(), SchemaTypes.XSD_INT_ENAME);
    javaToXSDTypes.put(short.class.getName(), SchemaTypes.XSD_SHORT_ENAME);
    javaToXSDTypes.put(long.class.getName(), SchemaTypes.XSD_LONG_ENAME);
    javaToXSDTypes.put(float.class.getName(), SchemaTypes.XSD_FLOAT_ENAME);
    javaToXSDTypes.put(double.class.getName(), SchemaTypes.XSD_DOUBLE_ENAME);
    javaToXSDTypes.put(byte.class.getName(), SchemaTypes.XSD_BYTE_ENAME);
    javaToXSDTypes.put(boolean.class.getName(), SchemaTypes.XSD_BOOLEAN_ENAME);
    javaToXSDTypes.put(char.class.getName(), SchemaTypes.XSD_STRING_ENAME);

    // Wrappers map to the same XSD names as their primitives, so boxed and unboxed forms bind
    // alike.
    javaToXSDTypes.put(Integer.class.getName(), SchemaTypes.XSD_INT_ENAME);
    javaToXSDTypes.put(Short.class.getName(), SchemaTypes.XSD_SHORT_ENAME);
    javaToXSDTypes.put(Long.class.getName(), SchemaTypes.XSD_LONG_ENAME);
    javaToXSDTypes.put(Float.class.getName(), SchemaTypes.XSD_FLOAT_ENAME);
    javaToXSDTypes.put(Double.class.getName(), SchemaTypes.XSD_DOUBLE_ENAME);
    javaToXSDTypes.put(Byte.class.getName(), SchemaTypes.XSD_BYTE_ENAME);
    javaToXSDTypes.put(Boolean.class.getName(), SchemaTypes.XSD_BOOLEAN_ENAME);
    javaToXSDTypes.put(Character.class.getName(), SchemaTypes.XSD_STRING_ENAME);

    javaToXSDTypes.put(BigInteger.class.getName(), SchemaTypes.XSD_INTEGER_ENAME);

    // Any Throwable raised while adding the BigDecimal entry is swallowed, so the table is built
    // without that entry instead of failing class initialization.
    try {
      javaToXSDTypes.put(BigDecimal.class.getName(), SchemaTypes.XSD_DECIMAL_ENAME);
    }
    catch(Throwable t) {}

    javaToXSDTypes.put(String.class.getName(), SchemaTypes.XSD_STRING_ENAME);

    // Calendar and Date share dateTime, so this table alone cannot tell which Java type a dateTime
    // came from.
    javaToXSDTypes.put(Calendar.class.getName(), SchemaTypes.XSD_DATETIME_ENAME);
    javaToXSDTypes.put(Date.class.getName(), SchemaTypes.XSD_DATETIME_ENAME);

    javaToXSDTypes.put(byte[].class.getName(), SchemaTypes.XSD_BASE64BINARY_ENAME);

    javaToXSDTypes.put(QName.class.getName(), SchemaTypes.XSD_QNAME_ENAME);

    // Two distinct Duration classes, from different packages, both map to duration.
    javaToXSDTypes.put(Duration.class.getName(), SchemaTypes.XSD_DURATION_ENAME);
    javaToXSDTypes.put(weblogic.xml.schema.types.Duration.class.getName(), SchemaTypes.XSD_DURATION_ENAME);

    // Each JAX-RPC holder maps to the type of the value it holds, e.g. IntHolder to int and
    // ByteArrayHolder to base64Binary.
    javaToXSDTypes.put(BooleanHolder.class.getName(), SchemaTypes.XSD_BOOLEAN_ENAME);
    javaToXSDTypes.put(ByteHolder.class.getName(), SchemaTypes.XSD_BYTE_ENAME);
    javaToXSDTypes.put(ShortHolder.class.getName(), SchemaTypes.XSD_SHORT_ENAME);
    javaToXSDTypes.put(IntHolder.class.getName(), SchemaTypes.XSD_INT_ENAME);
    javaToXSDTypes.put(LongHolder.class.getName(), SchemaTypes.XSD_LONG_ENAME);
    javaToXSDTypes.put(FloatHolder.class.getName(), SchemaTypes.XSD_FLOAT_ENAME);
    javaToXSDTypes.put(DoubleHolder.class.getName(), SchemaTypes.XSD_DOUBLE_ENAME);
    try {
      javaToXSDTypes.put(BigDecimalHolder.class.getName(), SchemaTypes.XSD_DECIMAL_ENAME);
    }
    catch(Throwable t) {}
    javaToXSDTypes.put(BigIntegerHolder.class.getName(), SchemaTypes.XSD_INTEGER_ENAME);
    javaToXSDTypes.put(ByteArrayHolder.class.getName(), SchemaTypes.XSD_BASE64BINARY_ENAME);
    javaToXSDTypes.put(CalendarHolder.class.getName(), SchemaTypes.XSD_DATETIME_ENAME);
    javaToXSDTypes.put(QNameHolder.class.getName(), SchemaTypes.XSD_QNAME_ENAME);
    javaToXSDTypes.put(StringHolder.class.getName(), SchemaTypes.XSD_STRING_ENAME);

    // Optional types
    putOptional(javaToXSDTypes, "javax.xml.transform.Source", SchemaTypes.XSD_ANY_TYPE_ENAME);
    putOptional(javaToXSDTypes, "javax.activation.DataHandler", SchemaTypes.XSD_ANY_TYPE_ENAME);
    putOptional(javaToXSDTypes, "java.awt.Image", SchemaTypes.XSD_ANY_TYPE_ENAME);
    putOptional(javaToXSDTypes, "javax.mail.internet.MimeMultipart", SchemaTypes.XSD_ANY_TYPE_ENAME);

    // array of above listed types
    putOptional(javaToXSDTypes, "[Ljavax.xml.transform.Source;", SchemaTypes.XSD_ANY_TYPE_ENAME);
    // Array entries use the getName form, which Class.forName accepts, loading the element class;
    // each array entry is therefore kept only when its element class is present.
    putOptional(javaToXSDTypes, "[Ljavax.activation.DataHandler;", SchemaTypes.XSD_ANY_TYPE_ENAME);
    putOptional(javaToXSDTypes, "[Ljava.awt.Image;", SchemaTypes.XSD_ANY_TYPE_ENAME);
    putOptional(javaToXSDTypes, "[Ljavax.mail.internet.MimeMultipart;", SchemaTypes.XSD_ANY_TYPE_ENAME);


    // The wrapper makes JavaToXSDMap reject put and remove with UnsupportedOperationException, so
    // the defaults cannot change after initialization.
    return Collections.unmodifiableMap(javaToXSDTypes);
  }

  /**
   * Class.forName also initializes the class. A missing class is logged as a warning and its entry
   * is skipped, while other errors such as ExceptionInInitializerError propagate out of the static
   * initializer.
   */
  private static void putOptional(Map map, String klass, XMLName desc) {
    try {
      Class.forName(klass);
      map.put(klass, desc);
    } catch (ClassNotFoundException e) {
      Debug.say("(WARNING):" + e);
    }
    catch(NoClassDefFoundError ncdfe) {
      Debug.say("(WARNING):" + ncdfe);
    }
  }

}
