/*
 * Parses one small namespaced document and checks the event stream it yields. Prefix mappings come
 * around their elements, attributes are matched by namespace, text and CDATA arrive as one event,
 * and events keep their namespace state after the cursor moves on. It also covers skipping by type
 * and by name, substreams, live views and mark/reset on a buffered stream.
 */
package weblogic.xml.babel.stream;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.*;

import weblogic.xml.stream.BufferedXMLInputStream;
import weblogic.xml.stream.ChangePrefixMapping;
import weblogic.xml.stream.CharacterData;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.StartPrefixMapping;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.util.TypeFilter;
import weblogic.xml.stream.util.XMLSubStreamBase;

public class XMLInputStreamBaseTest {

  /**
   * b redeclares prefix a, so a:y is in urn:other, and the default namespace urn:d applies to b
   * and c but not to the attribute x.
   */
  private static final String DOC =
    "<?xml version='1.0'?>"
    + "<a:root xmlns:a='urn:a' xmlns='urn:d'>"
    + "<b x='1' a:y='2' xmlns:a='urn:other'>te<![CDATA[x]]>t</b> <c/>"
    + "</a:root>";

  private static XMLInputStream open(String doc) throws Exception {
    return XMLInputStreamFactory.newInstance().newInputStream(
      new StringReader(doc));
  }

  @Test
  public void testPrefixMappingsComeAroundTheirElements() throws Exception {
    XMLInputStream in = open(DOC);
    assertTrue(in.next().isStartDocument());
    // Each mapping is reported before the start element that declares it, in declaration order.
    StartPrefixMapping spm = (StartPrefixMapping) in.next();
    assertEquals("a", spm.getPrefix());
    assertEquals("urn:a", spm.getNamespaceUri());
    spm = (StartPrefixMapping) in.next();
    assertEquals("", spm.getPrefix());
    assertEquals("urn:d", spm.getNamespaceUri());
    StartElement root = (StartElement) in.next();

    // A prefix that is redeclared is reported as a change of mapping, not as a new start.
    ChangePrefixMapping cpm = (ChangePrefixMapping) in.next();
    assertEquals("urn:other", cpm.getNewNamespaceUri());
    StartElement b = (StartElement) in.next();
    // The unprefixed b takes the default namespace urn:d.
    assertEquals(ElementFactory.createXMLName("urn:d", "b"), b.getName());
    // xmlns declarations are no attributes; names are matched by namespace
    assertEquals(2, count(b.getAttributes()));
    assertEquals("1", b.getAttributeByName(
                   ElementFactory.createXMLName("x")).getValue());
    // y without a namespace does not match a:y.
    assertNull(b.getAttributeByName(ElementFactory.createXMLName("y")));
    assertEquals("2", b.getAttributeByName(
                   ElementFactory.createXMLName("urn:other", "y")).getValue());
    Map map = b.getNamespaceMap();
    assertEquals("urn:d", map.get(""));
    assertEquals("urn:other", b.getNamespaceUri("a"));

    // The text, the CDATA section and the text after it are reported as one event, "text".
    assertEquals("text", ((CharacterData) in.next()).getContent());
    assertTrue(in.next().isEndElement());
    // The changed mapping ends after b's end element, so a reverts to urn:a.
    assertEquals(XMLEvent.END_PREFIX_MAPPING, in.next().getType());
    XMLEvent space = in.next();
    assertTrue(space.isSpace());
    assertEquals(" ", ((CharacterData) space).getContent());

    // the events are snapshots that outlive the cursor
    in.skip(XMLEvent.END_DOCUMENT);
    assertEquals("urn:a", root.getNamespaceUri("a"));
    assertEquals("urn:other", b.getNamespaceUri("a"));
    // skip leaves the end-document event unread, so one more next returns it; after that the
    // stream is exhausted.
    assertNotNull(in.next());
    assertNull(in.next());
    assertNull(in.peek());
    assertFalse(in.hasNext());
  }

  @Test
  public void testSkip() throws Exception {
    XMLInputStream in = open(DOC);
    // skip stops in front of the first start element, root, without consuming it.
    assertTrue(in.skip(XMLEvent.START_ELEMENT));
    assertEquals("root", in.peek().getName().getLocalName());
    // a matching event is not consumed
    assertTrue(in.skip(XMLEvent.START_ELEMENT));
    assertEquals("root", in.next().getName().getLocalName());
    // 20 = characters or end element
    assertTrue(in.skip(20));
    // After root comes the change of mapping, then b, then its text; skip(20) stops at that text.
    assertTrue(in.next().isCharacterData());
    // local name only, in another namespace
    assertTrue(in.skip(ElementFactory.createXMLName("c"), XMLEvent.START_ELEMENT));
    assertEquals("urn:d", in.peek().getName().getNamespaceUri());
    // b lies before c, so no later b is found and skip returns false.
    assertFalse(in.skip(ElementFactory.createXMLName("b"), XMLEvent.START_ELEMENT));
    assertFalse(in.skip(XMLEvent.START_ELEMENT));

    in = XMLInputStreamFactory.newInstance().newInputStream(
      new ByteArrayInputStream(DOC.getBytes("UTF-8")), new TypeFilter(22));
    assertTrue(in.next().isStartElement());
    assertTrue(in.next().isStartElement());
    assertTrue(in.next().isCharacterData());
    assertTrue(in.next().isEndElement());
    assertTrue(in.next().isStartElement());
  }

  @Test
  public void testSubStreams() throws Exception {
    XMLInputStream in = open(DOC);
    in.skip(ElementFactory.createXMLName("b"), XMLEvent.START_ELEMENT);
    // The substream covers b's element while in stays in front of b.
    XMLInputStream sub = in.getSubStream();
    assertEquals("b", in.peek().getName().getLocalName());
    assertEquals("b", sub.next().getName().getLocalName());
    assertTrue(sub.next().isCharacterData());
    assertTrue(sub.next().isEndElement());
    // The substream ends after b's end element.
    assertNull(sub.next());
    // skipElement passes over all of b, so the next event is the end of the remapping.
    in.skipElement();
    assertEquals(XMLEvent.END_PREFIX_MAPPING, in.next().getType());
    assertTrue(in.next().isSpace());

    // a live view ends before the end tag of the element it is made in
    in = open(DOC);
    in.skip(XMLEvent.START_ELEMENT);
    // This consumes root's start, so the view covers its children.
    in.next();
    XMLInputStream view = new XMLSubStreamBase(in);
    int starts = 0;
    while (view.hasNext()) {
      if (view.next().isStartElement()) starts++;
    }
    // The two start elements are b and c.
    assertEquals(2, starts);
    assertNull(view.next());
    // Root's end element stays in the parent stream.
    assertEquals("root", in.next().getName().getLocalName());
  }

  @Test
  public void testMarkReset() throws Exception {
    XMLInputStreamFactory factory = XMLInputStreamFactory.newInstance();
    BufferedXMLInputStream in = factory.newBufferedInputStream(open(DOC));
    in.next();
    // The mark is placed after the start-document event, so everything read afterwards can be
    // replayed.
    in.mark();
    int n = 0;
    while (in.next() != null) n++;
    in.reset();
    // reset returns to the mark, so the first prefix mapping comes next again.
    assertEquals(XMLEvent.START_PREFIX_MAPPING, in.peek().getType());
    in.skip(XMLEvent.START_ELEMENT);
    in.skipElement();
    assertEquals(XMLEvent.END_PREFIX_MAPPING, in.next().getType());
    // A second reset after a partial read goes back to the same mark.
    in.reset();
    int m = 0;
    while (in.next() != null) m++;
    // Both full reads after the mark yield the same number of events.
    assertEquals(n, m);
  }

  private static int count(weblogic.xml.stream.AttributeIterator i) {
    int n = 0;
    // Advances the iterator until it is exhausted, counting each attribute once.
    for (; i.hasNext(); i.next()) n++;
    return n;
  }
}
