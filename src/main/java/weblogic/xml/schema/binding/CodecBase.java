/*
 * The base of the stream codecs. serialize writes an element around the contents a subclass
 * writes in writeContents: the start tag with its prefix, xsi:type and id attributes, then the
 * contents, then the end tag. Under SOAP encoding, arrays and objects with properties are
 * multi-reference values. A serialization then runs in three phases: FILL counts the references
 * to them into the context's ObjectRefTable, walking the object graph through gatherContents;
 * WRITE writes the elements, a value referred to more than once as an href; FINAL_WRITE (see
 * RuntimeUtils.writeTrailingBlocks) writes those values as independent elements carrying their
 * ids. A top-level serialize in the FILL phase runs FILL and WRITE itself. The deserializer side
 * offers the helpers for href/id markup and for walking child elements.
 */
package weblogic.xml.schema.binding;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;


import weblogic.xml.schema.binding.util.runtime.ObjectRefTable;
import weblogic.xml.schema.binding.util.runtime.PropertyInfo;
import weblogic.xml.schema.binding.util.runtime.SerializerStartElement;
import weblogic.xml.schema.model.ExpName;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.BufferedXMLInputStream;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

/**
 * Base class of the codecs that write an element around their contents.
 */
public abstract class CodecBase extends JAXRPCCodecBase
{

  private static final XMLName HREF_NAME = ElementFactory.createXMLName("href");
  private static final XMLName ID_NAME = ElementFactory.createXMLName("id");

  // ------------------------------------------------------ subclass hooks

  public abstract int getPropertyCount();

  public abstract PropertyInfo getPropertyInfo(int idx);

  /** @return the schema type this codec writes */
  protected abstract XMLName getXmlType();

  /**
   * Count the references held by <code>obj</code> by serializing them; it
   * runs in the FILL phase, where nothing is written.
   */
  protected abstract void gatherContents(Object obj,
                                         ObjectRefTable.Entry entry,
                                         XMLOutputStream out,
                                         SerializationContext ctx)
    throws SerializationException;

  /**
   * Write the contents of the element of <code>obj</code>: attributes
   * first, then character data and child elements.
   */
  protected abstract void writeContents(Object obj,
                                        ObjectRefTable.Entry entry,
                                        XMLOutputStream out,
                                        SerializationContext ctx)
    throws SerializationException, XMLStreamException;

  /** @return true if xsi:type may be written when the context asks for it */
  protected boolean writeXsiType(SerializationContext ctx) {
    return true;
  }

  /**
   * @return false if the values are written as a run of sibling elements
   * without an element of their own
   */
  protected boolean isCompleteType() {
    return true;
  }

  // ------------------------------------------------------ serialization

  public void serialize(Object obj, XMLName name, XMLOutputStream out,
                        SerializationContext ctx)
    throws SerializationException
  {
    if (ctx.getPhase() != SerializationPhase.FILL) {
      write(obj, name, out, ctx);
      return;
    }
    if (!ctx.isInTopLevelElement()) {
      countReferences(obj, name, out, ctx);
      return;
    }

    // a top-level element: count the references below it, then write it
    ctx.setInTopLevelElement(false);
    try {
      countReferences(obj, name, out, ctx);
    } finally {
      ctx.setInTopLevelElement(true);
    }
    ctx.setPhase(SerializationPhase.WRITE);
    try {
      write(obj, name, out, ctx);
    } finally {
      ctx.setPhase(SerializationPhase.FILL);
    }
  }

  private boolean isMultiRef(Object obj, SerializationContext ctx) {
    return obj != null && isSoapEncoding(ctx) && isCompleteType() &&
      (this instanceof SoapArrayCodecBase || getPropertyCount() > 0);
  }

  private void countReferences(Object obj, XMLName name, XMLOutputStream out,
                               SerializationContext ctx)
    throws SerializationException
  {
    if (!isMultiRef(obj, ctx)) return;

    ObjectRefTable refs = ctx.getObjectRefTable();
    ObjectRefTable.Entry entry = refs.get(obj);
    if (entry != null) {
      entry.incrementRefCnt();
      return;
    }
    entry = new ObjectRefTable.Entry();
    entry.setSerializer(this);
    entry.setName(name);
    refs.put(obj, entry);
    entry.incrementRefCnt();
    gatherContents(obj, entry, out, ctx);
  }

  private void write(Object obj, XMLName name, XMLOutputStream out,
                     SerializationContext ctx)
    throws SerializationException
  {
    try {
      if (!isCompleteType()) {
        // a run of sibling elements: nothing for null, no element around them
        if (obj != null) writeContents(obj, null, out, ctx);
        return;
      }
      if (obj == null) {
        RuntimeUtils.serializeNullElement(name, out, ctx);
        return;
      }

      ObjectRefTable.Entry entry = null;
      String id = null;
      if (isMultiRef(obj, ctx)) {
        entry = ctx.getObjectRefTable().get(obj);
        if (entry != null && entry.getRefCnt() > 1) {
          if (ctx.getPhase() != SerializationPhase.FINAL_WRITE || !ctx.isInTopLevelElement()) {
            writeElement(name, "#" + entry.getXmlIdString(), out, ctx);
            return;
          }
          id = entry.getXmlIdString();
        }
      }
      writeElement(obj, entry, name, id, out, ctx);
    } catch (XMLStreamException e) {
      throw new SerializationException("stream error", e);
    }
  }

  // writes the element of obj
  private void writeElement(Object obj, ObjectRefTable.Entry entry, XMLName name,
                            String id, XMLOutputStream out, SerializationContext ctx)
    throws SerializationException, XMLStreamException
  {
    String elemPrefix = null;
    name = qualify(name, ctx);
    out.add(new SerializerStartElement(name));
    if (name.getNamespaceUri() != null && ctx.getPrefixForUri(name.getNamespaceUri()) == null)
      elemPrefix = declarePrefix(name.getPrefix(), name.getNamespaceUri(), out, ctx);

    String typePrefix = null;
    if (ctx.isIncludeXsiType() && writeXsiType(ctx)) {
      ExpName type = new ExpName(getXmlType());
      typePrefix = fillPrefixDeclareNamespace(type, out, ctx);
      out.add(ElementFactory.createAttribute(RuntimeUtils.XSI_TYPE, type.getQualifiedName()));
    }
    if (id != null)
      out.add(ElementFactory.createAttribute(ID_NAME, id));

    boolean top = ctx.isInTopLevelElement();
    ctx.setInTopLevelElement(false);
    try {
      writeContents(obj, entry, out, ctx);
    } finally {
      ctx.setInTopLevelElement(top);
    }
    out.add(ElementFactory.createEndElement(name));

    removePrefixFromMap(typePrefix, ctx);
    removePrefixFromMap(elemPrefix, ctx);
  }

  // writes an empty element that refers to a multi-ref value
  private void writeElement(XMLName name, String href, XMLOutputStream out,
                            SerializationContext ctx)
    throws XMLStreamException
  {
    name = qualify(name, ctx);
    out.add(new SerializerStartElement(name));
    String prefix = null;
    if (name.getNamespaceUri() != null && ctx.getPrefixForUri(name.getNamespaceUri()) == null)
      prefix = declarePrefix(name.getPrefix(), name.getNamespaceUri(), out, ctx);
    out.add(ElementFactory.createAttribute(HREF_NAME, href));
    out.add(ElementFactory.createEndElement(name));
    removePrefixFromMap(prefix, ctx);
  }

  /**
   * As RuntimeUtils.serializeNullElement does: with qualified elements,
   * a name with a namespace takes the context's prefix for it, or a new
   * one.
   */
  private static XMLName qualify(XMLName name, SerializationContext ctx) {
    String uri = name.getNamespaceUri();
    if (!ctx.isQualifyElements() || uri == null) return name;
    String prefix = ctx.getPrefixForUri(uri);
    if (prefix == null) prefix = ctx.getNextRandomPrefix();
    return ElementFactory.createXMLName(uri, name.getLocalName(), prefix);
  }

  /**
   * Make sure the namespace of <code>name</code> has a prefix, and give
   * <code>name</code> that prefix. A namespace with no prefix in the
   * context gets a new one, declared on the element being written and added
   * to the context.
   * @return the prefix declared, or null if none was
   */
  protected String fillPrefixDeclareNamespace(ExpName name, XMLOutputStream out,
                                              SerializationContext ctx)
    throws XMLStreamException
  {
    String uri = name.getNamespaceUri();
    if (uri == null || uri.length() == 0) return null;

    String prefix = ctx.getPrefixForUri(uri);
    if (prefix != null) {
      name.setPrefix(prefix);
      return null;
    }
    prefix = declarePrefix(ctx.getNextRandomPrefix(), uri, out, ctx);
    name.setPrefix(prefix);
    return prefix;
  }

  private static String declarePrefix(String prefix, String uri, XMLOutputStream out,
                                      SerializationContext ctx)
    throws XMLStreamException
  {
    out.add(ElementFactory.createNamespaceAttribute(prefix, uri));
    Map map = ctx.getNamespacePrefixMap();
    if (map == null) {
      map = new HashMap();
      ctx.setNamespacePrefixMap(map);
    }
    map.put(uri, prefix);
    return prefix;
  }

  /**
   * Take back a prefix that fillPrefixDeclareNamespace declared; null does
   * nothing.
   */
  protected void removePrefixFromMap(String prefix, SerializationContext ctx) {
    if (prefix == null) return;
    Map map = ctx.getNamespacePrefixMap();
    if (map == null) return;
    for (Iterator i = map.values().iterator(); i.hasNext();) {
      if (prefix.equals(i.next())) {
        i.remove();
        return;
      }
    }
  }

  protected boolean isSoapEncoding(SerializationContext ctx) {
    return ctx.getEncodingStyle() == EncodingStyle.SOAP;
  }

  // ------------------------------------------------------ deserialization

  public Object deserialize(XMLName name, XMLInputStream in,
                            DeserializationContext ctx)
    throws DeserializationException
  {
    throw new DeserializationException(getClass().getName() + " does not deserialize");
  }

  public Object deserialize(XMLName name, Attribute att,
                            DeserializationContext ctx)
    throws DeserializationException
  {
    throw new DeserializationException(getClass().getName() + " does not deserialize");
  }

  /**
   * @return the id an href="#id" attribute of the element refers to, or
   * null
   */
  protected String checkForRef(StartElement se) {
    Attribute att = se.getAttributeByName(HREF_NAME);
    if (att == null || att.getValue() == null) return null;
    String ref = att.getValue();
    return ref.startsWith("#") ? ref.substring(1) : ref;
  }

  /** @return the value of the id attribute of the element, or null */
  protected String checkForId(StartElement se) {
    Attribute att = se.getAttributeByName(ID_NAME);
    return (att == null) ? null : att.getValue();
  }

  /**
   * Read the element that an href refers to, consuming the referring
   * element (its start tag may have been read already). A value read before
   * is taken from the context. The element of a value not read yet may come
   * later in the stream; then the stream must be a BufferedXMLInputStream:
   * the rest of it is read ahead, and each element with an id is kept to be
   * read when it is referred to.
   */
  protected Object deserializeReferredObject(String ref, Deserializer deser, XMLName name,
                                             XMLInputStream in,
                                             DeserializationContext ctx)
    throws DeserializationException, XMLStreamException
  {
    XMLEvent event = in.peek();
    if (event != null && event.isStartElement() && ref.equals(checkForRef((StartElement) event)))
      in.next();
    if (in.skip(XMLEvent.START_ELEMENT | XMLEvent.END_ELEMENT) && in.peek().isEndElement())
      in.next();

    Object obj = ctx.getObjectFromReference(ref);
    if (obj == null) {
      readAhead(ref, in, ctx);
      obj = ctx.getObjectFromReference(ref);
      if (obj == null)
        throw new DeserializationException("no element with id " + ref);
    }

    if (obj instanceof ReferredElement) {
      boolean validate = ctx.isValidateNames();
      ctx.setValidateNames(false);
      try {
        obj = deser.deserialize(name, ((ReferredElement) obj).events, ctx);
      } finally {
        ctx.setValidateNames(validate);
      }
      ctx.storeObjectWithReference(ref, obj);
    }
    return ctx.resolveNullObject(obj);
  }

  private void readAhead(String ref, XMLInputStream in, DeserializationContext ctx)
    throws DeserializationException, XMLStreamException
  {
    if (!(in instanceof BufferedXMLInputStream))
      throw new DeserializationException("reference to " + ref +
        " comes before its element: reading it needs a BufferedXMLInputStream");

    BufferedXMLInputStream bin = (BufferedXMLInputStream) in;
    bin.mark();
    for (XMLEvent event = bin.peek(); event != null; event = bin.peek()) {
      if (event.isStartElement()) {
        String id = checkForId((StartElement) event);
        if (id != null && ctx.getObjectFromReference(id) == null)
          ctx.storeObjectWithReference(id, new ReferredElement(bin.getSubStream()));
      }
      bin.next();
    }
    bin.reset();
  }

  /** the events of an element with an id, kept until it is referred to */
  private static final class ReferredElement {
    final XMLInputStream events;

    ReferredElement(XMLInputStream events) {
      this.events = events;
    }
  }

  /**
   * @return the next start element, which is not consumed, or null if the
   * next element event is an end tag, which is consumed, or if the stream
   * ends
   */
  protected StartElement getNextStartElement(XMLInputStream in)
    throws XMLStreamException
  {
    return getNextStartElement(in, true);
  }

  /**
   * @return the next start element, which is not consumed, or null if the
   * next element event is an end tag (consumed if <code>consumeEnd</code>)
   * or if the stream ends
   */
  protected StartElement getNextStartElement(XMLInputStream in, boolean consumeEnd)
    throws XMLStreamException
  {
    if (!in.skip(XMLEvent.START_ELEMENT | XMLEvent.END_ELEMENT)) return null;
    XMLEvent event = in.peek();
    if (event.isStartElement()) return (StartElement) event;
    if (consumeEnd) in.next();
    return null;
  }
}
