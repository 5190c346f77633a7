package weblogic.xml.schema.binding.internal.builtin;

import java.util.Map;

import javax.xml.namespace.QName;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDQName;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.CharacterData;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

/** Implements schema built-in qname simple type deserialization.
 *
 *
 */
public class XSDQNameDeserializer extends XSDSimpleTypeDeserializer {

  private static final boolean DEBUG = false;
  private static final boolean VERBOSE = false;

  public XSDQNameDeserializer() {}


  protected Object getObjectFromContent(String content,
    DeserializationContext context) throws DeserializationException
  {
    throw new weblogic.utils.AssertionError("not used");
  }


  /**
   * Reads the qname element itself, resolving the prefix of its content
   * through the namespaces declared on the start element.
   *
   * @return The java object for the parsed value.
   */
  public Object deserialize(XMLName elementName,
    XMLInputStream stream,
    DeserializationContext context)
    throws DeserializationException
  {
    try {
      // 2: start element
      if (!stream.skip(XMLEvent.START_ELEMENT)) {
        throw new DeserializationException("failed to find start element");
      }

      StartElement start_element = (StartElement)stream.next();

      String refid = checkForRef(start_element);
      if (refid != null) {
	return deserializeReferredObject(refid, this, elementName,
					 stream, context);
      }

      if (context.isValidateNames()) {
        validateNames(elementName, start_element.getName(), context);
      }
      // 20: character data or end element
      if (!stream.skip(20)) {
        return null;
      }
      QName result = null;

      XMLEvent event = stream.next();
      if (event.isCharacterData()) {
        String content = ((CharacterData)event).getContent();

        // convert ourselves ala. context namespaces //
        Map namespaces = start_element.getNamespaceMap();
        if (namespaces == null) {
          // resolve the prefix through the start element //
          String prefix = XSDQName.getPrefixFromQName(content);
          String namespace_uri = start_element.getNamespaceUri(prefix);

          result = XSDQName.convertXml(content, namespace_uri, true);
        }
        else {
          result = XSDQName.convertXml(content, namespaces, true);
        }

        // 4: end element
        if (stream.skip(XMLEvent.END_ELEMENT)) {
          event = stream.next();
        }
      } else {
        return getObjectFromNoContent();
      }
      return result;
    }
    catch (XMLStreamException stx) {
      throw new DeserializationException(stx.getMessage(),stx);
    }
  }

  /**
   * Resolves the prefix through the context's current prefix to
   * namespace map.
   */
  public Object deserialize(XMLName enclosingName,
    Attribute attribute,
    DeserializationContext context)
    throws DeserializationException
  {
    String uncompleted_qname = attribute.getValue();
    return XSDQName.convertXml(uncompleted_qname,
      context.getCurrentPrefixToNamespaceMap(),
      true);
  }

}
