/*
 * Models the Fault element of a SOAP envelope as an element tree, and keeps its faultcode,
 * faultstring, faultactor and detail children in fields for direct access. Those fields are filled
 * in two ways: createChild records each child it builds, matched by local name, and the setters
 * create a missing child through addChild before writing its text. The getters read the fields
 * back and return null for any child never recorded. The SAAJ 1.1 and 1.3 fault methods are not
 * supported and throw UnsupportedOperationException.
 */
package weblogic.webservice.core.soap;

import java.util.Iterator;
import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.soap.Detail;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;

import weblogic.xml.stream.XMLName;
import weblogic.xml.xmlnode.XMLNode;

/**
 * Represents a SOAPFault.
 */
public final class SOAPFaultImpl extends SOAPElementImpl implements SOAPFault {

    /** Name for the SOAP Fault element */
    private final static Name nameTag = new NameImpl("Fault",ENV_PREFIX,null);


    /**
     * These hold the matching child nodes and stay null until createChild or a setter records one;
     * the getters read text through them.
     */
    private XMLNode faultCode; // Required
    private XMLNode faultActor; // Optional
    private XMLNode faultString; // Required

    /**
     * Set by addDetail, setDetail or createChild; once this is non-null, addDetail refuses to run.
     */
    private Detail detail; // Optional

    /**
     * Names the element with the fixed Fault name; the cast requires NameImpl to also be an
     * XMLName.
     */
    public SOAPFaultImpl() {
        super((XMLName) nameTag);
    }


    ////////////////////////////////////////   Begin Detail methods

    /**
     * Creates and adds a Detail child element to this SOAPFault object
     *
     * @exception SOAPException if a Detail has already been
     * added.
     */
    public Detail addDetail() throws SOAPException {

        // Only one Detail may be added this way: a detail recorded by any earlier path, including
        // createChild while building children, makes this throw.
        if(detail != null)
            throw new SOAPException("detail already set");

        // The field is set before the child is attached, so getDetail returns the very object that
        // was appended.
        detail = new DetailImpl();
        addChildElement(detail);

        return detail;
    }


    /**
     * Adds a Detail child element to this SOAPFault object
     * @param detail is the detail element to add
     */
    public void setDetail(Detail detail) throws SOAPException {

        // Replaces the held reference without checking for an earlier one, and appends the given
        // object as a new child.
        this.detail = detail;
        addChildElement(detail);
    }


    /**
     * gets the Detail child element of this SOAPFault object
     */
    public Detail getDetail() {
        return detail;
    }

    ////////////////////////////////////////
    /// End detail methods


    protected XMLNode createChild(XMLName name) {

        // Matching uses the local name only, so the prefix and namespace of the child are ignored.
        // Any other name yields a plain SOAPElementImpl that no field tracks.
        String localName = name.getLocalName();

        if ("faultcode".equals(localName)) {
            XMLNode faultCodeNode = new SOAPElementImpl(name);
            faultCode = faultCodeNode;
            return faultCodeNode;
        } else if ("faultstring".equals(localName)) {
            XMLNode faultStringNode = new SOAPElementImpl(name);
            faultString = faultStringNode;
            return faultStringNode;
        } else if ("faultactor".equals(localName)) {
            XMLNode faultActorNode = new SOAPElementImpl(name);
            faultActor = faultActorNode;
            return faultActorNode;
        } else if ("detail".equals(localName) ) {
            // A fresh DetailImpl is stored and returned as the child node; a second detail child
            // only replaces the reference and does not throw.
            detail = new DetailImpl();
            return (XMLNode)detail;
        }

        return new SOAPElementImpl(name);
    }



    /** Returns the actor */
    public String getFaultActor() {

        // Null means no faultactor child has been recorded, which is distinct from an actor whose
        // text is empty.
        if(faultActor == null)
            return null;

        return faultActor.getText();
    }

    /** Sets the actor*/
    public void setFaultActor(String actor) {

        // The first call creates the child and keeps it. Later calls drop its existing text nodes
        // first, so the new actor replaces the old one instead of being added after it.
        if(faultActor == null)
            faultActor = (XMLNode)addChild("faultactor");
        else
            faultActor.removeTextNodes();

        faultActor.addText(actor);
    }

    /** returns the fault code */
    public String getFaultCode() {

        if(faultCode == null)
            return null;

        return faultCode.getText();
    }

    /** Sets the fault code */
    public void setFaultCode(String code) {

        // Same pattern as setFaultActor: setFaultCode("Client") followed by setFaultCode("Server")
        // leaves only the Server text under faultcode.
        if(faultCode == null)
            faultCode = (XMLNode)addChild("faultcode");
        else
            faultCode.removeTextNodes();

        faultCode.addText(code);
    }

    /** returns the fault string */
    public String getFaultString() {

        if(faultString == null)
            return null;

        return faultString.getText();
    }

    /** sets the fault string */
    public void setFaultString(String text) {

        // Reuses the existing faultstring child when there is one, clearing its text so that only
        // the latest string remains.
        if(faultString == null)
            faultString = (XMLNode)addChild("faultstring");
        else
            faultString.removeTextNodes();

        faultString.addText(text);
    }


///////////////////////////////////////////
///////////////////////////////////////////
// SAAJ 1.1 methods

    public Locale getFaultStringLocale() {
      // The SAAJ 1.1 locale and Name based accessors are not implemented; callers must use the
      // String forms above.
      throw new UnsupportedOperationException("This class does not support SAAJ 1.1");
    }

    public void setFaultCode(Name faultCode) throws SOAPException {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.1");
    }

    public Name getFaultCodeAsName() {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.1");
    }

    public void setFaultString(String faultString, Locale locale)
                               throws SOAPException {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.1");
    }


///////////////////////////////////////////
///////////////////////////////////////////
// SAAJ 1.3 methods

    public void setFaultCode(QName faultCode) throws SOAPException {
      // None of the SAAJ 1.3 fault features are available, including subcodes, reason texts, node,
      // role and hasDetail; each of these methods throws.
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

    public QName getFaultCodeAsQName() {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

    public Iterator getFaultSubcodes() {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

    public void removeAllFaultSubcodes() {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

    public void appendFaultSubcode(QName subcode) throws SOAPException {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

    public boolean hasDetail() {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

    public Iterator getFaultReasonLocales() throws SOAPException {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

    public Iterator getFaultReasonTexts() throws SOAPException {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

    public String getFaultReasonText(Locale locale) throws SOAPException {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

    public void addFaultReasonText(String text, Locale locale) throws SOAPException {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

    public String getFaultNode() {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

    public void setFaultNode(String uri) throws SOAPException {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

    public String getFaultRole() {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

    public void setFaultRole(String uri) throws SOAPException {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

}
