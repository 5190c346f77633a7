/*
 * Abstract base for element and attribute wildcards, holding an optional namespace string and an
 * optional processContents setting. Each is written as an XML attribute only when non-null, after
 * the inherited attributes. A wildcard never has child objects, so its child iterator is always
 * empty.
 */
package weblogic.xml.schema.model;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * Base implementation for both <xsd:element> and <xsd:attribute> wildcard
 * like elements.
 */
public abstract class XSDWildcard extends XSDObject 
  implements Cloneable {

    private ProcessContents processContents = null;
    /**
     * Kept exactly as given; nothing here parses or checks it.
     */
    private String namespace = null;

    private static final boolean DEBUG = true;
    
    
    /**
     * Get the namespace associated with this wildcard object.
     * @return the namespace associated with this wildcard object.
     */
    public String getNamespace() {
        return namespace;
    }
    
    
    /**
     * Set the namespace of this wildcard object.
     * @param namespace the namepsace to associate with this wildcard object.
     */
    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }
    
    
    /**
     * Get how the processContents with the current wildcard object.
     * @return how the processContents with the current wildcard object.
     */
    public ProcessContents getProcessContents() {
        return processContents;
    }
    
    
    /**
     * Set how  the processContents with the current wildcard object.
     * @param newPc how to associate process contents with the wildcard object.
     */
    public void setProcessContents(ProcessContents newPc) {
        this.processContents = newPc;
    }
    
    
    /**
     * Namespace comes before processContents in the output, and processContents is rendered
     * through its toXMLString.
     */
    protected void getSubAttributes(List list, boolean qualified) {
        super.getSubAttributes(list, qualified);
        if (namespace != null) {
            list.add(new  XSDObjectAttribute("namespace", namespace));
        }

        if (processContents != null) {
            list.add(new  XSDObjectAttribute("processContents",
                                             processContents.toXMLString()));
        }
    }

    
    public XSDObjectIterator getChildren() {
        return new ChildItr();
    }
    
    
    /**
     * A new instance is returned by each getChildren call, and it holds no state.
     */
    private class ChildItr
        implements XSDObjectIterator
    {
        /**
         * Always throws a NoSuchElementException.
         * @return never returns.
         */
        public XSDObject next()
            throws NoSuchElementException
        {
            throw new NoSuchElementException();
        }
        
        
        /**
         * @return <code>false</code>. A specified empty iterator always returns false.
         */
        public boolean hasNext() {
            return false;
        }
    }

    /**
     * Both fields are copied by reference, so the clone shares the original's namespace String and
     * ProcessContents value.
     */
    public Object clone() {
        XSDWildcard clone = (XSDWildcard)super.clone();
        clone.namespace = namespace;
        clone.processContents = processContents;
        return clone;
    }
}
