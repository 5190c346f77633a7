package weblogic.xml.schema.model.util;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDSchema;

/**
 * A set of schemas, one per target namespace. The schema without a target
 * namespace is kept under the key null.
 */
public class SchemaMap {

  private final Map map = new LinkedHashMap();

  public SchemaMap() {
  }

  /**
   * Adds the schema under its target namespace, replacing any schema there.
   */
  public void addSchema(XSDSchema schema) {
    map.put(schema.getTargetNamespace(), schema);
  }

  /**
   * Adds the schema, or, if there is a schema for its target namespace
   * already, adds its components to that one.
   */
  public void mergeSchema(XSDSchema schema) throws XSDException {
    XSDSchema existing = getSchema(schema.getTargetNamespace());
    if (existing == null) {
      addSchema(schema);
    } else {
      existing.addAll(schema);
    }
  }

  /**
   * @return the schema for the namespace, or null
   */
  public XSDSchema getSchema(String namespace) {
    return (XSDSchema) map.get(namespace);
  }

  public void removeSchema(XSDSchema schema) {
    map.remove(schema.getTargetNamespace());
  }

  /**
   * @return an iterator over the XSDSchemas
   */
  public Iterator iterator() {
    return map.values().iterator();
  }

  /**
   * @return a read-only map from target namespace to XSDSchema
   */
  public Map getMap() {
    return Collections.unmodifiableMap(map);
  }

  public String toString() {
    return "SchemaMap" + map.keySet();
  }
}
