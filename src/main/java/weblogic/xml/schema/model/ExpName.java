/*
 * An XMLName built on Name that holds a namespace URI, a local name and a prefix. Static helpers
 * split a "prefix:local" string at its first colon, copy lists of XMLNames into new ExpName
 * objects, and compare nullable strings. getUri and setUri are aliases for the namespace URI
 * accessors. createFromQName leaves the URI null, so callers set it later through setUri.
 */
package weblogic.xml.schema.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.events.Name;

public final class ExpName extends Name implements XMLName, Serializable, Cloneable {

    public final static char NAMESPACE_SEP = ':';
    public final static String EMPTY_PREFIX = "";

    public ExpName(String uri, String name, String prefix) {
        super(uri,name,prefix);


    }

    /**
     * The prefix is left null here, unlike createFromQName, which uses "" when there is no colon.
     */
    public ExpName (String uri, String name) {
        this(uri,name,null);
    }

    public ExpName(XMLName name) {
        super(name.getNamespaceUri(), name.getLocalName(), name.getPrefix());

    }


    /**
     * Creates an instance given the name.
     */
    public static ExpName createFromQName(String name) {
        // For example, "xsd:string" gives prefix "xsd", local name "string" and a null URI, while
        // "item" gives prefix "" and local name "item".
        return new ExpName(null, getLocalNameFromQName (name),
            getPrefixFromQName(name));
    }

    public String getUri() {
        return getNamespaceUri();
    }

    public void setUri(String uri) {
        setNamespaceUri(uri);
    }

    public static String getPrefixFromQName(String qName) {
        String lastPfx;
        // Splits at the first colon, so "a:b:c" gives prefix "a" and local name "b:c". A null
        // qName throws NullPointerException.
        int i = qName.indexOf(NAMESPACE_SEP);
        if (i < 0)
            return EMPTY_PREFIX;
        lastPfx = qName.substring(0, i);
        return lastPfx;

    }

    public static String getLocalNameFromQName(String qName) {
        String localPart;
        if (qName.indexOf(NAMESPACE_SEP) < 0)
            return qName;
        localPart = qName.substring(1 + qName.indexOf(NAMESPACE_SEP));
        return localPart;
    }

    /**
     * A null list gives null. Each element becomes a new ExpName, and an element that is not an
     * XMLName throws ClassCastException.
     */
    public static List cloneListofXMLNames(List xpList) {
        if(xpList == null)
            return null;
        List rslt = new ArrayList(xpList.size());
        Iterator iter = xpList.iterator();
        while(iter.hasNext()) {
            XMLName xpName = (XMLName) iter.next();
            rslt.add(new ExpName(xpName));
        }
        return rslt;
    }

    /**
     * Does not use Object.clone. It builds a new ExpName from this one's URI, local name and
     * prefix through the XMLName constructor.
     */
    public Object clone() {
        return new ExpName(this);
    }

    /**
     * Null-safe equality: two nulls are equal, and exactly one null is unequal.
     */
    public static boolean compareStrings( String s1, String s2) {
        if( s1 == null && s2 == null) {
            return true;
        }
        if ( s1 == null ||  s2 == null) {
            return false;
        }
        return ( s1.equals(s2));
    }


}
