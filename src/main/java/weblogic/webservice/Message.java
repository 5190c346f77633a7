package weblogic.webservice;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A message of an operation and its parts, sent literal or in the SOAP
 * encoding.
 */
public class Message {

    private String name;
    private boolean encoded;
    private Map parts = new LinkedHashMap();

    public Message(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * @return true for use="encoded", false for use="literal"
     */
    public boolean isEncoded() {
        return encoded;
    }

    public void setEncoded(boolean encoded) {
        this.encoded = encoded;
    }

    public Part addPart(Part part) {
        parts.put(part.getName(), part);
        return part;
    }

    public Part getPart(String name) {
        return (Part) parts.get(name);
    }

    /**
     * @return the parts, in the order they were added
     */
    public Iterator getParts() {
        return parts.values().iterator();
    }
}
