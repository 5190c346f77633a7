/*
 * Turns a WSDL document into generated Java classes by choosing the schema types and elements that
 * its messages use and handing them to a Schema2JavaImpl. Callers set options through the setters
 * and then call run. run validates and defaults the parameters, and loads the WSDL node from
 * wsdlUrl unless setWsdlNode already supplied one. It collects TypeDescriptors for message parts
 * into a sorted set, copies every option onto a Schema2JavaImpl and runs it. The first part of a
 * fault message becomes an exception descriptor named after the message, while the parts of other
 * messages become plain type or element descriptors. After run returns, getTypeMapping exposes the
 * mapping the schema generator produced.
 */
package weblogic.webservice.tools.build.internal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import weblogic.webservice.tools.build.BuildLogger;
import weblogic.webservice.tools.build.WSBuildException;
import weblogic.webservice.tools.build.WSDL2Java;
import weblogic.xml.schema.binding.TypeDescriptor;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.xmlnode.XMLNode;

/**
 * Provide functionality for wsdl2java build task.
 */
public class WSDL2JavaImpl implements WSDL2Java {
  /**
   * Required; validateParameters throws an AssertionError when it is null. It is also passed on as
   * the schema URL even when the node comes from setWsdlNode.
   */
  private String wsdlUrl;
  private InputStream initTypeMapping;
  private File destDir;
  private String packageName;
  private String packageBase;
  /**
   * validateParameters defaults this to "" and appends a trailing dot, so it can be prefixed
   * directly to a fault message name: "com.acme" becomes "com.acme.", giving the Java name
   * "com.acme.BadInput".
   */
  private String exceptionPackageName;
  
  /**
   * Defaults to true and is forwarded unchanged to Schema2JavaImpl, as is every other option
   * below.
   */
  private boolean keepGenerated = true;
  private boolean generatePublicFields = false;
  private String compiler;
  private String compilerClasspath;
  
  private BuildLogger logger;
  private boolean jaxRPCWrappedArrayStyle = false;
  private boolean codecAsFinal = true;
  
  /**
   * All the classes in these schemas are generated.
   */
  private Set interestedSchemas;

  /**
   * Use this wsdlNode if not null.
   */
  private XMLNode wsdlNode;
  
  /**
   * TypeMapping from xml types to java classes.
   */
  private TypeMapping typeMapping;
  
  /**
   * Signal if type file is written under destDir.
   */
  private boolean writeTypesFile = true;
  
  // --------------------------------------------------------------------------------
  //  Interface to WSDL2Java                        
  // --------------------------------------------------------------------------------
  
  public void setWsdlUrl(String wsdlUrl) {
    this.wsdlUrl = wsdlUrl;
  }
  
  public void setDestDir(File destDir) {
    this.destDir = destDir;
  }
  
  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }
  
  public void setPackageBase(String packageBase) {
    this.packageBase = packageBase;
  }
  
  public void setExceptionPackageName(String exceptionPackageName) {
    this.exceptionPackageName = exceptionPackageName;
  }
  
  public void setKeepGenerated(boolean keepGenerated) {
    this.keepGenerated = keepGenerated;
  }
  
  public void setGeneratePublicFields(boolean generatePublicFields) {
    this.generatePublicFields = generatePublicFields;
  }
  
  public void setInitTypeMapping(InputStream initTypeMapping) {
    this.initTypeMapping = initTypeMapping;
  }
  
  public void setDoCompile(boolean dummy) {
    // do nothing
  }
  
  public void setCompiler(String compiler) {
    this.compiler = compiler;
  }
  
  public void setCompilerClasspath(String classpath) {
    this.compilerClasspath = classpath;
  }
  
  public void setLogger(BuildLogger logger) {
    this.logger = logger;
  }

  // --------------------------------------------------------------------------------
  //  Extra setters.
  // --------------------------------------------------------------------------------
  
  void setWsdlNode(XMLNode node) {
    // When set before run, run streams this node and skips fetching wsdlUrl.
    this.wsdlNode = node;
  }
  
  TypeMapping getTypeMapping() {
    // Stays null until run has completed Schema2JavaImpl.run; it is then the generator's mapping.
    return typeMapping;
  }
  
  void setWriteTypesFile(boolean writeTypesFile) {
    // Forwarded to Schema2JavaImpl.setWriteTypesFile; defaults to true.
    this.writeTypesFile = writeTypesFile;
  }
  
  /**
   * Generate JAXRPC wrapped array style if set true.
   * Default is false.
   */ 
  public void setJaxRPCWrappedArrayStyle(boolean jaxRPCWrappedArrayStyle) {
    this.jaxRPCWrappedArrayStyle = jaxRPCWrappedArrayStyle;
  }  
  
  /**
   * Generated codec class as final if set true.
   * Default is true.
   */
  public void setCodecAsFinal(boolean codecAsFinal) {
    this.codecAsFinal = codecAsFinal;
  }
  
  // --------------------------------------------------------------------------------
  //  The real work
  // --------------------------------------------------------------------------------

  public boolean run() throws WSBuildException {
    // Must come first: it supplies the logger that findInterestedSchemas writes to, the default
    // compiler classpath, and the dot-terminated exception package prefix.
    validateParameters();
      
    // wsdl to node
    if (wsdlNode == null) {
      try {
        // The fetch happens only when no node was injected, and an IOException is wrapped as a
        // WSBuildException.
        this.wsdlNode = Utils.getWSDLNode(wsdlUrl);
      } catch (IOException ioe) {
        throw new WSBuildException(ioe);
      }
    }
    
    // Find all schemas used in messages.
    this.interestedSchemas = new TreeSet(new Comparator() {
      // Orders descriptors by namespace (null first), then local name, then types before elements,
      // then non-exceptions before exceptions. The TreeSet treats a zero result as a duplicate and
      // ignores the second add. So {urn:a}Foo as a type and {urn:a}Foo as an element are both
      // kept, in that order. Two fault descriptors for the same element compare equal whatever
      // their Java names, so only the first one added survives.
      public int compare(Object a, Object b) {
        TypeDescriptor ta = (TypeDescriptor) a;
        TypeDescriptor tb = (TypeDescriptor) b;
        
        XMLName na = ta.getSchemaName();
        XMLName nb = tb.getSchemaName();
        String nsa = na.getNamespaceUri();
        String nsb = nb.getNamespaceUri();
        
        // Null namespace comes before others, otherwise:
        // compare non-null namespaces, then
        // compare localpart names of schemas.
        if (nsa == null && nsb != null) return -1;
        if (nsb == null && nsa != null) return 1;
        int retval = 0;
        // When both namespaces are null, retval stays 0 and the local names decide.
        if ((nsa != null) && (nsb != null)) {
          retval = nsa.compareTo(nsb);
        }
        if (retval == 0) {
          retval = na.getLocalName().compareTo(nb.getLocalName());
        }
        
        // Types come before elements.
        if (retval == 0) {
          // The element and exception tie-breaks are reached only when namespace and local name
          // are equal.
          if ((ta.isElement() == false) && tb.isElement()) {
            return -1;
          } else if (ta.isElement() && (tb.isElement() == false)) {
            return 1;
          }
        }
        
        // Non exceptions come before exceptions.
        if (retval == 0) {
          if ((ta.isException() == false) && tb.isException()) {
            return -1;
          } else if (ta.isException() && (tb.isException() == false)) {
            return 1;
          }            
        }
             
        return retval;
      }
    });
    // Must fill the set before it is handed to Schema2JavaImpl below, which receives this same set
    // object.
    findInterestedSchemas(this.wsdlNode);
    
    Schema2JavaImpl impl = new Schema2JavaImpl();
    
    // copy all args        
    impl.setSchemaStream(wsdlNode.stream());
    // The whole WSDL node's stream is the schema source, and wsdlUrl is passed as its location.
    impl.setSchemaURL(wsdlUrl);
    impl.setDestDir(destDir);
    impl.setPackageName(packageName);
    impl.setPackageBase(packageBase);
    impl.setInterestedSchemas(interestedSchemas);
    impl.setWriteTypesFile(writeTypesFile);
    impl.setKeepGenerated(keepGenerated);
    impl.setGeneratePublicFields(generatePublicFields);
    impl.setCompiler(compiler);
    impl.setCompilerClasspath(compilerClasspath);
    impl.setLogger(logger);
    impl.setInitTypeMapping(initTypeMapping);
    impl.setJaxRPCWrappedArrayStyle(jaxRPCWrappedArrayStyle);
    impl.setCodecAsFinal(codecAsFinal);
    
    // Any exception from the generator propagates out of run, and typeMapping then keeps its
    // previous value.
    impl.run();
                
    this.typeMapping = impl.getTypeMapping();
    
    return true;
  } 
  
  /**
   * Validate input parameters.
   */
  private void validateParameters() {
    if (logger == null) {
      // A missing logger is replaced here, so later logging calls never see null.
      logger = new DefaultBuildLogger();
    }
    
    if (wsdlUrl == null) {
      // An unchecked AssertionError is thrown rather than a WSBuildException.
      throw new weblogic.utils.AssertionError("WsdlUrl can't be null");
    }
    
    // Set defaults
    if (compilerClasspath == null) {
      compilerClasspath = Utils.getCompilerClasspath();
    }
    
    if (exceptionPackageName == null) {
      exceptionPackageName = "";
    }
    
    // A non-empty name without a trailing dot gets one; "" is left as is, so fault classes then
    // keep the bare message name.
    if (!"".equals(exceptionPackageName) && (!exceptionPackageName.endsWith("."))) {
      exceptionPackageName += ".";
    }     
  }
  
  /**
   * Find all the schemas used in webservices.
   */
  private void findInterestedSchemas(XMLNode rootNode) throws WSBuildException {
    // The WSDL 1.1 namespace; only children in this namespace are matched by the lookups below.
    String wsdlNamespace = "http://schemas.xmlsoap.org/wsdl/";
    
    // <wsdl:fault>
    // (<wsdl:message>
    //  (<wsdl:part>)*
    // )
    // </wsdl:fault>
    
    // Get fault names.
    Set faultMessages = new HashSet();
    // First pass over every portType operation: it collects the names of messages that are
    // referenced as faults, which the second pass needs in order to tell fault messages from the
    // rest.
    Iterator portTypes = rootNode.getChildren("portType", wsdlNamespace);
    while (portTypes.hasNext()) {
      XMLNode portType = (XMLNode) portTypes.next();
      Iterator operations = portType.getChildren("operation", wsdlNamespace);
      while (operations.hasNext()) {
        XMLNode operation = (XMLNode) operations.next();
        Iterator faults = operation.getChildren("fault", wsdlNamespace);
        while (faults.hasNext()) {
          XMLNode fault = (XMLNode) faults.next();
          // Called before the message attribute is resolved against the node's namespaces in
          // string2XMLName.
          fault.inheritNamespace();
          String messageName = fault.getAttribute("message", null);
          // Only the local part is stored, because it is compared with the unqualified name
          // attribute of message elements: "tns:BadInput" is stored as "BadInput". An undefined
          // prefix fails here with a WSBuildException.
          if (messageName != null) {
            // Not qname, get localpart.
            faultMessages.add(string2XMLName(fault, messageName).getLocalName());
          }
        }
      }
    }
    
    // Go through all message parts.
    Iterator messages = rootNode.getChildren("message", wsdlNamespace);
    while (messages.hasNext()) {
      XMLNode message = (XMLNode) messages.next();
      String messageName = message.getAttribute("name", null);
      
      // A fault message contributes only its first part. For example, message BadInput with part
      // detail element="tns:Err" yields an exception descriptor for {ns}Err with Java name
      // prefix+"BadInput" and property name "detail".
      if (faultMessages.contains(messageName)) {
        // This part is the exception
        Iterator parts = message.getChildren("part", wsdlNamespace);
        if (parts.hasNext()) {
          XMLNode part = (XMLNode) parts.next();
          
          // Element name with certain namespace.
          // <ns:Managed xmlns:ns="urn:xyz"/>
          String elementExpr = null;
          
          // Type name with certain namespace
          // <ns:Managed/> with xmlns:ns="urn:xyz"
          String typeExpr = null;
          

          part.inheritNamespace();
          elementExpr = part.getAttribute("element", null);
          typeExpr = part.getAttribute("type", null);
          
          // When a part has both attributes, element wins; a part with neither adds nothing.
          if (elementExpr != null) {
            // get the xmlName
            XMLName xmlName = string2XMLName(part, elementExpr);
                 
            TypeDescriptor td = new TypeDescriptor(xmlName, true, true);
            td.setJavaName(exceptionPackageName + messageName);
            td.setPropertyName(part.getAttribute("name", null));
            
            interestedSchemas.add(td);
          } else if (typeExpr != null) {
            XMLName xmlName = string2XMLName(part, typeExpr);
            TypeDescriptor td = new TypeDescriptor(xmlName, true, false);
            td.setJavaName(exceptionPackageName + messageName);
            td.setPropertyName(part.getAttribute("name", null));
            
            interestedSchemas.add(td);
          }
        }
      } else {        
        // This part is not the exception
        Iterator parts = message.getChildren("part", wsdlNamespace);
        // Every part of a non-fault message is added, without a Java or property name.
        while (parts.hasNext()) {
          XMLNode part = (XMLNode) parts.next();
          
          // Element name with certain namespace.
          // <ns:Managed xmlns:ns="urn:xyz"/>
          String elementExpr = null;
          
          // Type name with certain namespace
          // <ns:Managed/> with xmlns:ns="urn:xyz"
          String typeExpr = null;
          

          part.inheritNamespace();
          elementExpr = part.getAttribute("element", null);
          typeExpr = part.getAttribute("type", null);
                    
          if (elementExpr != null) {
            // get the xmlName
            XMLName xmlName = string2XMLName(part, elementExpr);
                 
            TypeDescriptor td = new TypeDescriptor(xmlName, false, true);
            interestedSchemas.add(td);
          } else if (typeExpr != null) {
            // get the xmlName
            XMLName xmlName = string2XMLName(part, typeExpr);
                 
            TypeDescriptor td = new TypeDescriptor(xmlName, false, false);
            interestedSchemas.add(td);
          
          }
        }
      }
    }
    
    // Logs the descriptors in comparator order.
    logger.logVerbose("Got schemas " + interestedSchemas);
  }
  
  // Convert a qname into XMLName.
  private XMLName string2XMLName(XMLNode node, String qname) throws WSBuildException {
    // Resolves a prefixed name through the node's namespace bindings. With tns bound to "urn:x",
    // "tns:Foo" becomes {urn:x}Foo. An unprefixed name uses the binding for prefix "". A missing
    // binding throws a WSBuildException naming the prefix.
    XMLName result = null;
    // Only the first colon splits the string, so everything after it becomes the local name.
    int index = qname.indexOf(':');
    if (index == -1) {
      // unqualified name
      String namespace = node.getNamespaceURI("");
      if (namespace != null) {
        result = ElementFactory.createXMLName(namespace, qname);
      } else {
        throw new WSBuildException("Prefix \"\" from  \""+qname+"\" is not defined.");
      }
    } else {
      // qualified name
      String prefix = qname.substring(0, index);
      String localname = qname.substring(index + 1);
      String namespace = node.getNamespaceURI(prefix);
      if (namespace != null) {
        result = ElementFactory.createXMLName(namespace, localname);
      } else {
        throw new WSBuildException("Prefix \""+prefix+"\" from "+
                                   " \""+qname+"\" is not defined.");
      }
    }
    return result;
  }  
}
