/*
 * Turns an XML element or attribute holding one XSD simple value into a Java object, while
 * subclasses do the actual string-to-value conversion in getObjectFromContent. For an element,
 * deserialize handles references and xsi:nil, then checks the name, then calls processContent.
 * processContent uses getCharacterData to gather the text up to the end tag, applies the
 * whitespace facet and passes the text on. Attribute values go straight to whitespace handling and
 * conversion. The inherited serialization hooks throw, and static facet checks forward to
 * FacetUtils for subclasses.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.math.BigDecimal;

import weblogic.xml.schema.binding.CodecBase;
import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.binding.FacetUtils;
import weblogic.xml.schema.binding.RuntimeUtils;
import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.binding.internal.SchemaUtil;
import weblogic.xml.schema.binding.util.runtime.ObjectRefTable;
import weblogic.xml.schema.binding.util.runtime.PropertyInfo;
import weblogic.xml.schema.model.WhitespaceFacetType;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.CharacterData;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

public abstract class XSDSimpleTypeDeserializer
    extends CodecBase {
  private static final boolean ASSERT = false;
  private static final boolean VERBOSE = false;

  /**
   * A simple type has no properties, so the count is zero and getPropertyInfo rejects every index.
   */
  public int getPropertyCount() {
    return 0;
  }

  public PropertyInfo getPropertyInfo(int i) {
    throw new IndexOutOfBoundsException("invalid index " + i);
  }

  /**
   * Receives text that has already been normalized. Element text reaches it only when the gathered
   * CharacterData reports hasContent, but every attribute value reaches it, even an empty one.
   */
  protected abstract Object getObjectFromContent(String content, DeserializationContext context)
      throws DeserializationException;

  /**
   * Result for an element with no text, with no whitespace handling applied; subclasses may
   * override it, as the string deserializer does by returning an empty string.
   */
  protected Object getObjectFromNoContent() throws DeserializationException {
    return null;
  }

  /**
   * Read by normalizeWhitespace; any value other than COLLAPSE or REPLACE, such as PRESERVE,
   * leaves the text unchanged.
   */
  protected WhitespaceFacetType getWhitespaceBehavior() {
    return WhitespaceFacetType.COLLAPSE;
  }

  /** {@inheritDoc} */
  protected XMLName getXmlType() {
    throw new weblogic.utils.AssertionError("not used");
  }

  /** {@inheritDoc} */
  public Object deserialize(XMLName xmlType,
      XMLInputStream elementContent,
      DeserializationContext context)
      throws DeserializationException {
    // If skip finds no start element, control falls through to the "failed to find start element"
    // exception.
    try {
      // event mask 2: start element
      if (elementContent.skip(XMLEvent.START_ELEMENT)) {
        // peek, not next: the start tag stays in the stream for deserializeReferredObject and
        // skipElement, and is consumed only on the plain path below.
        StartElement element = (StartElement) elementContent.peek();
        String xmlref = checkForRef(element);

        if (xmlref != null) {
          // the user did an
          //    <personRef xsi:ref="#person"/>
          // instead of
          //    <person xsi:id="person" .../>
          // so deserialize the object they mean by <personRef xsi:ref>

          return deserializeReferredObject(xmlref, this, xmlType,
              elementContent, context);
        } else {
          // check for nillability
          if (RuntimeUtils.checkForXsiNil(element)) {
            // we are nillable and it is nil
            // nothing to do
            elementContent.skipElement();
            return null;
          }

          // Consumes the start tag, leaving the stream inside the element for processContent, and
          // supplies the name checked against xmlType.
          StartElement nameElement = (StartElement) elementContent.next();

          if (context.isValidateNames()) {
            validateNames(xmlType, nameElement.getName(), context);
          }

          return processContent(elementContent, context);
        }
      }
    } catch (XMLStreamException e) {
      // Stream failures keep the method's declared exception type, with the original as the cause.
      throw new DeserializationException(e.getMessage(), e);
    }
    throw new DeserializationException("failed to find start element");
  }

  /**
   * Mismatches throw with both names, e.g. finding "cost" where "price" is expected gives:
   * unexpected name "cost" expecting "price".
   */
  protected void validateNames(XMLName expectedName, XMLName foundName,
      DeserializationContext context)
      throws DeserializationException {
    // Local-name mode ignores namespaces, so {urn:a}price and {urn:b}price both pass.
    if (context.isValidateLocalNameOnly()) {
      String localName = expectedName.getLocalName();
      String newName = foundName.getLocalName();
      if (!localName.equals(newName)) {
        throw new DeserializationException("unexpected name \"" + newName +
            "\" expecting \"" + localName + "\"");
      }
    } else {
      if (!expectedName.equals(foundName)) {
        throw new DeserializationException("unexpected name \"" + foundName +
            "\" expecting \"" + expectedName + "\"");
      }
    }
  }

  /** {@inheritDoc} */
  public Object deserialize(XMLName name, Attribute attribute,
      DeserializationContext context)
      throws DeserializationException {
    if (context.isValidateNames()) {
      validateNames(name, attribute.getName(), context);
    }
    // Attributes get no nil or empty-content handling: an empty value is normalized and converted
    // like any other.
    String content = normalizeWhitespace(attribute.getValue());
    return getObjectFromContent(content, context);
  }

  private String normalizeWhitespace(String content) {
    WhitespaceFacetType whitespace = getWhitespaceBehavior();
    if (WhitespaceFacetType.COLLAPSE == whitespace) {
      content = SchemaUtil.collapse(content);
    } else if (WhitespaceFacetType.REPLACE == whitespace) {
      content = SchemaUtil.replace(content);
    }
    return content;
  }

  public Object processContent(XMLInputStream content,
      DeserializationContext context)
      throws DeserializationException, XMLStreamException {
    // Expects the stream to be positioned just after the element's start tag, as deserialize
    // leaves it.
    return processContent(getCharacterData(content), context);
  }

  /**
   * process the character data from the xml stream.
   * @param content data from the xml stream, may be null.
   * @param context the deserialization context
   * @return the deserialized object
   * @throws DeserializationException if there was a problem
   */
  private Object processContent(CharacterData content,
      DeserializationContext context)
      throws DeserializationException {
    // Only text that is present and non-empty is normalized and converted; everything else takes
    // the getObjectFromNoContent result.
    if (content == null || !content.hasContent()) {
      return getObjectFromNoContent();
    } else {
      return getObjectFromContent(normalizeWhitespace(content.getContent()), context);
    }
  }

  /**
   * Get any character data from the xml input stream.
   *
   * @param content xml input
   * @return character data
   * @throws XMLStreamException on xml related problem
   */
  private static CharacterData getCharacterData(XMLInputStream content)
      throws XMLStreamException {
    CharacterData charData;
    // event mask 84: character data, space or end element
    if (content.skip(84)) {
      // The first matching event decides the path: text or whitespace is kept, while an end tag
      // means the element is empty, so null is returned with that end tag already consumed.
      XMLEvent event = content.next();

      if (event.isCharacterData() || event.isSpace()) {
        charData = (CharacterData) event;
      } else {
        return null;
      }
    } else {
      return null;
    }

    if (content.skip(84)) {
      // only one cdata
      XMLEvent event = content.next();
      // Common case: a single section followed by the end tag. That section is returned as is,
      // even when empty, and processContent then treats it as no content.
      if (event.isEndElement()) {
        return charData;
      }

      // By the mask, anything here that is not an end tag is treated as character data.
      CharacterData event2 = (CharacterData) event;

      // Several sections are joined and empty ones skipped; e.g. "12" and "34" followed by the end
      // tag give one new CharacterData "1234".
      StringBuffer sb = new StringBuffer();
      if (charData.hasContent()) {
        sb.append(charData.getContent());
      }

      if (event2.hasContent()) {
        sb.append(event2.getContent());
      }

      while (content.skip(84)) {
        event = content.next();
        if (event.isEndElement()) {
          // multiple chardata sections
          if (sb.length() == 0) {
            // If every section was empty, the result matches that of an empty element.
            return null;
          }

          return ElementFactory.createCharacterData(sb.toString());
        }

        event2 = (CharacterData) event;
        if (event2.hasContent()) {
          sb.append(event2.getContent());
        }
      }

      // The stream ran out before an end tag, so no text is returned.
      return null;
    }

    // A first section was found but nothing followed it, not even an end tag, so that section is
    // dropped.
    return null;
  }

  /** {@inheritDoc} */
  protected void gatherContents(Object obj, ObjectRefTable.Entry entry,
      XMLOutputStream xos, SerializationContext ctx)
      throws SerializationException {
    // Like getXmlType and writeContents, this throws if called, because this class only reads.
    throw new weblogic.utils.AssertionError("not used");
  }

  /** {@inheritDoc} */
  protected void writeContents(Object obj, ObjectRefTable.Entry entry,
      XMLOutputStream xos, SerializationContext ctx)
      throws SerializationException, XMLStreamException {
    throw new weblogic.utils.AssertionError("not used");
  }

  //////////////////////////////////////////////////////////////////
  // Helpful library methods for runtime type checking
  //
  //////////////////////////////////////////////////////////////////

  protected static void checkTotalDigitsFacet(Number number, long totalDigits)
      throws DeserializationException {
    // Static pass-throughs to FacetUtils for subclasses to call after conversion; FacetUtils
    // decides what passes and what is thrown.
    FacetUtils.checkTotalDigitsFacet(number, totalDigits);
  }

  protected static void checkFractionDigitsFacet(BigDecimal value, long fractionDigits)
      throws DeserializationException {
    FacetUtils.checkFractionDigitsFacet(value, fractionDigits);
  }

  protected static void checkLengthFacet(String content, long length)
      throws DeserializationException {
    FacetUtils.checkLengthFacet(content, length);
  }

  protected static void checkMinLengthFacet(String content, long length)
      throws DeserializationException {
    FacetUtils.checkMinLengthFacet(content, length);
  }

  protected static void checkMaxLengthFacet(String content, long length)
      throws DeserializationException {
    FacetUtils.checkMaxLengthFacet(content, length);
  }


  //////////////////////////////////////////////////////////////////
  // max inclusive facets
  //
  //////////////////////////////////////////////////////////////////

  // ---- number

  protected static void checkMaxInclusiveFacet(Number n,
      Number maxInclusive)
      throws DeserializationException {
    // Java overload rules choose among these versions: a boxed Integer goes to the Number version,
    // while a primitive int widens to long in preference to double.
    FacetUtils.checkMaxInclusiveFacet(n, maxInclusive);
  }

  // --- long

  protected static void checkMaxInclusiveFacet(long l,
      long maxInclusive)
      throws DeserializationException {
    FacetUtils.checkMaxInclusiveFacet(l, maxInclusive);
  }

  // --- double

  protected static void checkMaxInclusiveFacet(double d,
      double maxInclusive)
      throws DeserializationException {
    FacetUtils.checkMaxInclusiveFacet(d, maxInclusive);
  }

  //////////////////////////////////////////////////////////////////
  // max exclusive facets
  //
  //////////////////////////////////////////////////////////////////

  // ---- number

  protected static void checkMaxExclusiveFacet(Number n,
      Number maxExclusive)
      throws DeserializationException {
    FacetUtils.checkMaxExclusiveFacet(n, maxExclusive);
  }

  // --- long

  protected static void checkMaxExclusiveFacet(long l,
      long maxExclusive)
      throws DeserializationException {
    FacetUtils.checkMaxExclusiveFacet(l, maxExclusive);
  }

  // --- double

  protected static void checkMaxExclusiveFacet(double d,
      double maxExclusive)
      throws DeserializationException {
    FacetUtils.checkMaxExclusiveFacet(d, maxExclusive);
  }

  //////////////////////////////////////////////////////////////////
  // min inclusive facets
  //
  //////////////////////////////////////////////////////////////////

  // ---- number

  protected static void checkMinInclusiveFacet(Number n,
      Number minInclusive)
      throws DeserializationException {
    FacetUtils.checkMinInclusiveFacet(n, minInclusive);
  }

  // --- long

  protected static void checkMinInclusiveFacet(long l,
      long minInclusive)
      throws DeserializationException {
    FacetUtils.checkMinInclusiveFacet(l, minInclusive);
  }

  // --- double

  protected static void checkMinInclusiveFacet(double d,
      double minInclusive)
      throws DeserializationException {
    FacetUtils.checkMinInclusiveFacet(d, minInclusive);
  }

  //////////////////////////////////////////////////////////////////
  // min exclusive facets
  //
  //////////////////////////////////////////////////////////////////

  // ---- number

  protected static void checkMinExclusiveFacet(Number n,
      Number minExclusive)
      throws DeserializationException {
    FacetUtils.checkMinExclusiveFacet(n, minExclusive);
  }

  // --- long

  protected static void checkMinExclusiveFacet(long l,
      long minExclusive)
      throws DeserializationException {
    FacetUtils.checkMinExclusiveFacet(l, minExclusive);
  }

  // --- double

  protected static void checkMinExclusiveFacet(double d,
      double minExclusive)
      throws DeserializationException {
    FacetUtils.checkMinExclusiveFacet(d, minExclusive);
  }
}
