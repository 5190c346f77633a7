/*
 * A start-element event that carries only a name, for use while serializing. Every attribute and
 * namespace iterator returns the shared empty iterator. Every lookup by prefix or name returns
 * null, and the namespace map is null.
 */
package weblogic.xml.schema.binding.util.runtime;

import java.util.Map;

import weblogic.xml.schema.binding.EmptyAttributeIterator;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.AttributeIterator;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.events.ElementEvent;

public final class SerializerStartElement extends ElementEvent implements StartElement {
    private final XMLName xname;

    public SerializerStartElement(XMLName xmlName) {
        xname = xmlName;
    }

    public XMLName getName() {
        return xname;
    }

    public boolean hasName() {
        return true;
    }

    public boolean isStartElement() {
        return true;
    }

    public int getType() {
        return 2;
    }

    private static final String typeName = "START_ELEMENT";

    public String getTypeAsString() {
        return typeName;
    }

    public AttributeIterator getAttributes() {
        return EmptyAttributeIterator.INSTANCE;
    }

    public AttributeIterator getNamespaces() {
        return EmptyAttributeIterator.INSTANCE;
    }

    public AttributeIterator getAttributesAndNamespaces() {
        return EmptyAttributeIterator.INSTANCE;
    }

    /**
     * Returns null for every prefix, because this event declares no namespaces.
     */
    public String getNamespaceUri(String s) {
        return null;
    }

    public Attribute getAttributeByName(XMLName xmlName) {
        return null;
    }

    /**
     * Returns null rather than an empty map, so callers must check for null before using it.
     */
    public Map getNamespaceMap() {
        return null;
    }
}
