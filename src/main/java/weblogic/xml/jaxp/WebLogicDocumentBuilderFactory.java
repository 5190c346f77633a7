/*
 * Records parser settings on itself and applies them to a fresh platform DocumentBuilderFactory
 * each time a builder is requested, so a later setting change affects only builders made
 * afterwards. Attributes and features are only stored when set; the platform factory sees them,
 * and may reject them, only in newDocumentBuilder.
 */
package weblogic.xml.jaxp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * A DocumentBuilderFactory that hands its settings to the platform's.
 */
public class WebLogicDocumentBuilderFactory extends DocumentBuilderFactory {

  private final Map attributes = new HashMap();
  private final Map features = new HashMap();

  public WebLogicDocumentBuilderFactory() {}

  public DocumentBuilder newDocumentBuilder()
    throws ParserConfigurationException {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(isNamespaceAware());
    f.setValidating(isValidating());
    f.setIgnoringElementContentWhitespace(
      isIgnoringElementContentWhitespace());
    f.setExpandEntityReferences(isExpandEntityReferences());
    f.setIgnoringComments(isIgnoringComments());
    f.setCoalescing(isCoalescing());
    // HashMap order is unspecified, so attributes, and the features below, reach the platform
    // factory in no fixed order.
    for (Iterator i = attributes.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      f.setAttribute((String) e.getKey(), e.getValue());
    }
    for (Iterator i = features.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      // A feature the platform factory does not support fails here with
      // ParserConfigurationException, and no builder is made.
      f.setFeature((String) e.getKey(), ((Boolean) e.getValue()).booleanValue());
    }
    return f.newDocumentBuilder();
  }

  public void setAttribute(String name, Object value) {
    attributes.put(name, value);
  }

  public Object getAttribute(String name) {
    return attributes.get(name);
  }

  /**
   * Setting a name again replaces the earlier value.
   */
  public void setFeature(String name, boolean value) {
    features.put(name, Boolean.valueOf(value));
  }

  public boolean getFeature(String name) {
    // A feature never set reads as false.
    Boolean b = (Boolean) features.get(name);
    return b != null && b.booleanValue();
  }
}
