/*
 * Writes QName values either as an attribute, in serialize, or as element character data, in
 * writeContents. Both paths look up the context's prefix for the namespace URI. When there is
 * none, they invent a prefix and write a namespace attribute declaring it, then format the text
 * with XSDQName.getXml. getContentFromObject throws if called.
 */
package weblogic.xml.schema.binding.internal.builtin;

import javax.xml.namespace.QName;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.binding.util.runtime.ObjectRefTable;
import weblogic.xml.schema.model.ExpName;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDQName;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

/**
 * Implements schema built-in type qname serialization.
 *
 *
 */
public class XSDQNameSerializer extends XSDSimpleTypeSerializer {

  protected XMLName getXmlType() {
    return SchemaTypes.XSD_QNAME_ENAME;
  }

  /**
   * Serialize a qname using this serializer.  Inside an attribute the value
   * is written as an attribute, declaring a prefix for its namespace if needed.
   *
   * @param object The object to be serialized.
   *
   * @param stream Target for serialized output.
   */
  public void serialize(Object object, XMLName name,
                        XMLOutputStream stream,
                        SerializationContext context)
    throws SerializationException
  {
    // Outside an attribute, the inherited element writing is used instead.
    if (!context.isInAttribute()) {
      super.serialize(object, name, stream, context);
      return;
    }
    // A null value writes no attribute at all.
    if (object == null) return;

    ExpName qelem = new ExpName(name);

    // setup prefix map //
    String prefix = null;
    try {
      // The prefix is kept so that the finally block can remove it from the context's map, even
      // when writing fails.
      prefix = fillPrefixDeclareNamespace(qelem, stream, context);

      QName qname = (QName)object;
      String uri = qname.getNamespaceURI();
      String qprefix = null;
      // A null or empty URI leaves qprefix null, so no namespace declaration is written.
      if (uri != null && uri.length() > 0) {
        qprefix = context.getPrefixForUri(uri);
        // The declaration is added to the stream before the attribute whose value uses the
        // invented prefix.
        if (qprefix == null) {
          // invent it //
          qprefix = context.getNextRandomPrefix();
          Attribute prefixAttr = ElementFactory.createNamespaceAttribute(qprefix, uri);
          stream.add(prefixAttr);
        }
      }
      String value = XSDQName.getXml(qname, qprefix);
      stream.add(ElementFactory.createAttribute(name, value));
    } catch (XMLStreamException xse) {
      throw new SerializationException("stream error", xse);
    } finally {
      // This runs on both success and failure, so the prefix from fillPrefixDeclareNamespace never
      // stays in the context's map.
      removePrefixFromMap(prefix, context);
    }
  }

  /**
   * Writes the qname as character data, declaring a prefix for its
   * namespace if needed.
   */
  protected void
  writeContents(Object object, ObjectRefTable.Entry identityEntry,
                XMLOutputStream stream, SerializationContext context)
    throws SerializationException, XMLStreamException
  {
    // A value of the wrong type gets a SerializationException naming both classes instead of a
    // ClassCastException.
    if (!(object instanceof QName)) {
      String errMsg = "expected object of type " + QName.class.getName() +
                      " not " + object.getClass().getName();
      throw new SerializationException(errMsg);
    }
    QName qname = (QName)object;

    String uri = qname.getNamespaceURI();
    String qprefix = null;
    if (uri != null && uri.length() > 0) {
      qprefix = context.getPrefixForUri(uri);
      if (qprefix == null) {
        // invent it //
        qprefix = context.getNextRandomPrefix();
        Attribute prefixAttr = ElementFactory.createNamespaceAttribute(qprefix, uri);
        stream.add(prefixAttr);
      }
    }
    String value = XSDQName.getXml(qname, qprefix);

    stream.add(ElementFactory.createCharacterData(value));
  }

  protected String getContentFromObject(Object object,
    SerializationContext context) throws SerializationException
  {
    // Both writing paths build their text themselves, so this string hook is not reached.
    throw new weblogic.utils.AssertionError("not used");
  }

}
