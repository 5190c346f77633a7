/*
 * Holds the content of a documentation or appinfo element as a list of XMLEvents, dropping that
 * element's own start and end tags so that only what lies inside is kept, together with an
 * optional source attribute. It exposes no XSDObject children; the events are read through
 * getStreamElements instead.
 */
package weblogic.xml.schema.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLName;

/**
 * model of documentation and appinfo elements.
 *
 *
 */
public abstract class XSDAnnotationInfo extends XSDObject implements Cloneable {
  private List streamElements = new ArrayList();

    public String getSource() {
        return source;
    }

    public void setSource(String s) {
        source = s;
    }

    private String source;

  /**
   * One-shot flags: each one is cleared when its tag is first dropped, so later events with the
   * same name and kind are stored.
   */
  private boolean skipDocumentationStartEvent = true;
  private boolean skipDocumentationEndEvent = true;

  private boolean skipAppInfoStartEvent = true;
  private boolean skipAppInfoEndEvent = true;

  /**
   * add an {@link XMLEvent} to the content of this element.
   */
  public void addStreamElement(XMLEvent event) {


    // see if we want to skip this object.
    // documentation and appInfo elements will be represented
    // by their contents by this model.
    // skip start and end tags for documentation and appInfo
    boolean skip = false;


    // Example: feeding a documentation start event, a text event and a documentation end event
    // stores just the text event. Events without a name skip these checks and are always stored.
    XMLName name = event.getName();
    if(name != null) {
      if(name.equals(SchemaTypes.DOCUMENTATION_ENAME)) {
        if(skipDocumentationStartEvent && event.isStartElement()) {
          skip = true;
          skipDocumentationStartEvent = false;
        } else if(skipDocumentationEndEvent && event.isEndElement()) {
          skip = true;
          skipDocumentationEndEvent = false;
        }
      } else if(name.equals(SchemaTypes.APPINFO_ENAME)) {
        if(skipAppInfoStartEvent && event.isStartElement()) {
          skip = true;
          skipAppInfoStartEvent = false;
        } else if(skipAppInfoEndEvent && event.isEndElement()) {
          skip = true;
          skipAppInfoEndEvent = false;
        }
      }
    }

    if(!skip) {
      streamElements.add(event);
    }
  }

  /**
   * @return an unmodifiable List of the stored XMLEvents
   */
  public List getStreamElements() {
    return Collections.unmodifiableList(streamElements);
  }

  /* ---------------------------------------------------------------------------
     XSDObject stuff
   */
  protected void getSubAttributes(List attrs, boolean direction) {
    super.getSubAttributes(attrs, direction);
      // source is written as an attribute only when it is set, after whatever attributes the
      // superclass added.
      if(source != null) {
          attrs.add(new XSDObjectAttribute("source", source));
      }
  }

    public XSDObjectIterator getChildren() {
        return new ChildItr();
    }

    private class ChildItr implements XSDObjectIterator {
        public XSDObject next() throws NoSuchElementException {
            throw new NoSuchElementException();
        }

        /**
         * The iterator is always empty, so tree walks through getChildren never reach the stored
         * events.
         */
        public boolean hasNext() {
            return false;
        }
    }
    public Object clone() {
        final XSDAnnotationInfo clone = (XSDAnnotationInfo) super.clone();
        if(streamElements == null) {
            clone.streamElements = null;
        } else {
            // The list itself is copied, but the XMLEvent objects in it are shared with the
            // original.
            clone.streamElements = (List)((ArrayList)streamElements).clone();
        }
        clone.source = this.source;
        return clone;
    }

  private static final boolean DEBUG = false;
}
