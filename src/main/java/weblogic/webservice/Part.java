package weblogic.webservice;

import weblogic.xml.stream.XMLName;

/**
 * A part of a message: its name, XML type or element and Java type.
 */
public class Part {

    private String name;
    private XMLName type;
    private XMLName element;
    private Class javaType;

    /**
     * @param type the XML type; for an element part the type of the
     * element, or null if it is not known
     * @param element the element of an element part, or null
     */
    public Part(String name, XMLName type, XMLName element, Class javaType) {
        this.name = name;
        this.type = type;
        this.element = element;
        this.javaType = javaType;
    }

    public String getName() {
        return name;
    }

    public XMLName getXMLType() {
        return type;
    }

    public XMLName getElement() {
        return element;
    }

    public boolean isElement() {
        return element != null;
    }

    /**
     * @return the Java type, or null if the type mapping knows none
     */
    public Class getJavaType() {
        return javaType;
    }
}
