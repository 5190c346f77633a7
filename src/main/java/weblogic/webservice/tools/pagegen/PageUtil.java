package weblogic.webservice.tools.pagegen;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.net.MalformedURLException;

import javax.servlet.http.HttpServletRequest;

/**
 * What the test pages need besides the service: the documents beside
 * the service and the printing of Java types and values.
 */
public class PageUtil {

  /**
   * @return true if the web application holds the client jar
   */
  public boolean isValidClientJar(HttpServletRequest request, String jarName) {
    try {
      return request.getServletContext().getResource("/" + jarName) != null;
    } catch (MalformedURLException e) {
      return false;
    }
  }

  /**
   * @return the URL of a document of the web application
   */
  public String getDocumentURL(HttpServletRequest request, String name) {
    return request.getContextPath() + "/" + name;
  }

  /**
   * @return the name of the class as Java source writes it, such as
   * int[] or java.lang.String
   */
  public String getPrintableName(Class type) {
    if (type == null) {
      return "unknown";
    }
    return type.isArray() ? getPrintableName(type.getComponentType()) + "[]" : type.getName();
  }

  /**
   * @return the value as HTML: an array as a list of its elements, a
   * bean as a table of its properties, any other value as text
   */
  public String printResult(Object value) {
    if (value == null) {
      return "null";
    }
    StringBuffer buf = new StringBuffer();
    if (value.getClass().isArray()) {
      buf.append("<ol>");
      for (int i = 0; i < Array.getLength(value); i++) {
        buf.append("<li>").append(printResult(Array.get(value, i))).append("</li>");
      }
      return buf.append("</ol>").toString();
    }
    // the properties of the bean's own classes, up to the Java class it extends
    Class stop = value.getClass();
    while (!stop.getName().startsWith("java.")) {
      stop = stop.getSuperclass();
    }
    if (stop == value.getClass() || value.getClass().getName().startsWith("javax.")) {
      return escape(String.valueOf(value));
    }
    try {
      BeanInfo info = Introspector.getBeanInfo(value.getClass(), stop);
      PropertyDescriptor[] properties = info.getPropertyDescriptors();
      buf.append("<table>");
      for (int i = 0; i < properties.length; i++) {
        if (properties[i].getReadMethod() != null) {
          buf.append("<tr><td>").append(properties[i].getName()).append("</td><td>");
          buf.append(printResult(properties[i].getReadMethod().invoke(value, null)));
          buf.append("</td></tr>");
        }
      }
      return buf.append("</table>").toString();
    } catch (Exception e) {
      return escape(String.valueOf(value));
    }
  }

  /**
   * @return the text with the characters that HTML and XML mark up
   * written as references
   */
  public static String escape(String text) {
    StringBuffer buf = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '"': buf.append("&quot;"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }
}
