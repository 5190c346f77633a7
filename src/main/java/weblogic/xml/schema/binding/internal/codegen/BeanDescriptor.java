/*
 * Holds the mapping of one XML schema type to a Java class: its XML and Java names, flags for
 * arrays, enums, simple content and inheritance, occurrence bounds, and its properties. Each
 * property's isXmlAttribute flag decides which of two lists it goes into, attributes or elements.
 * Every walk over them (PropertyIterator, getDependentDescriptors, the inherited list) yields
 * attributes first, then elements. Inheritance is a chain of superType links, which
 * getPropertiesListIncludingInherited and getSimpleContentPropertyInherited follow up to the root.
 * clone gives the copy its own property lists but shares the super and element type descriptors.
 */
package weblogic.xml.schema.binding.internal.codegen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import weblogic.utils.Debug;
import weblogic.utils.collections.CombinedIterator;
import weblogic.xml.schema.binding.CustomSchema;
import weblogic.xml.schema.binding.ModelGroupCompositor;
import weblogic.xml.schema.binding.internal.NameUtil;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

/**
 * A BeanDescriptor is used to store information about a bean that has
 * been mapped from the xml world.
 *
 */
public class BeanDescriptor
    implements java.lang.Cloneable {

    /**
     * Always true, so every Debug.assertion guarded by it below is always evaluated.
     */
    private static final boolean ASSERT = true;

    /**
     * Attribute and element properties are kept apart so that XML name clashes are checked only
     * within one kind, while Java name clashes span both.
     */
    private java.util.List attributeProperties = new ArrayList(); // of BeanProperty
    private java.util.List elementProperties = new ArrayList(); // of BeanProperty

    private XMLName xmlName; // fully qualified xml name
    private String javaName; // dotted package.name
    private String generatedFilenameBase; // resolves conflicts between java types with similar names;
    private String implName;

    private boolean primitive = false;
    private boolean array = false;
    private boolean inMap = false; // is this in a map?
    private boolean fallback = false;
    private boolean userJavaType = false;
    private boolean _abstract = false;

    private BeanDescriptor elementType = null;
    private String[] enumValues = null;
    private BeanDescriptor superType = null;
    private boolean collection = false; // is this an array of static type?
    private boolean parentType = false; // is this a parent class?
    private boolean anonymousType = false; // is this from an anonymous schemaType?
    /**
     * Starts true; only setCompleteType changes it.
     */
    private boolean completeType = true;

    private CustomSchema customSchema = null;

    // what is the compositor assocated with this element type?
    ModelGroupCompositor compositor = ModelGroupCompositor.SEQUENCE;

    /**
     * Occurrence bounds default to exactly one, i.e. minOccurs = maxOccurs = 1 unless a setter
     * changes them.
     */
    private long minOccurs = 1;

    public long getMinOccurs() {
        return minOccurs;
    }

    public void setMinOccurs(long minOccurs) {
        this.minOccurs = minOccurs;
    }

    private long maxOccurs = 1;

    public long getMaxOccurs() {
        return maxOccurs;
    }

    public void setMaxOccurs(long maxOccurs) {
        this.maxOccurs = maxOccurs;
    }

    private boolean exception = false;

    public boolean isException() {
        return exception;
    }

    public void setException(boolean exception) {
        this.exception = exception;
    }

    /**
     * Shared zero-length default, so getConstructorPropertyList never returns null unless a caller
     * passes null to the setter.
     */
    private final static int[] EMPTY_INT_ARRAY = new int[0];

    // list of properties that are included as arguments in constructor
    private int[] constructorPropertyList = EMPTY_INT_ARRAY;

    public void setConstructorPropertyList(int[] constructorPropertyList) {
        this.constructorPropertyList = constructorPropertyList;
    }

    public int[] getConstructorPropertyList() {
        return constructorPropertyList;
    }

    private boolean complexType = false;  // is this a complex xml type?

    public boolean isComplexType() {
        return complexType;
    }

    public void setComplexType(boolean complexType) {
        this.complexType = complexType;
    }

    public CustomSchema getCustomSchema() {
        return customSchema;
    }

    public void setCustomSchema(CustomSchema customSchema) {
        this.customSchema = customSchema;
    }

    public boolean hasCustomSchema() {
        return customSchema != null;
    }

    public boolean isCompleteType() {
        return completeType;
    }

    public void setCompleteType(boolean completeType) {
        this.completeType = completeType;
    }

    public boolean isSimpleContentComplexType() {
        // When the single element property is a simple-content property, the type must also be
        // flagged complex and simple-content; the result itself ignores the property and only
        // combines the two flags.
        if (getSimpleContentProperty() != null)
            if (ASSERT) Debug.assertion(complexType && simpleContent);
        return complexType && simpleContent;
    }

    public BeanProperty getSimpleContentProperty() {
        // Only a descriptor with exactly one element property can have simple content; attribute
        // properties are not counted, so a type with attributes plus one simple-content element
        // still qualifies.
        if (elementProperties.size() == 1) {
            BeanProperty p = (BeanProperty) elementProperties.get(0);
            if (p.isSimpleContentProperty()) {
                return p;
            }
        }
        return null;
    }

    public  BeanProperty getSimpleContentPropertyInherited() {
      // Looks at this descriptor first and then recurses up the superType chain, returning the
      // nearest match or null at the root.
      BeanProperty prop = this.getSimpleContentProperty();
      if (prop != null)
        return prop;

      if (superType != null)
        return superType.getSimpleContentPropertyInherited();
      else
        return null;
    }

    public String getGeneratedFilenameBase() {
        return generatedFilenameBase;
    }

    public void setGeneratedFilenameBase(String generatedFilenameBase) {
        this.generatedFilenameBase = generatedFilenameBase;
    }

    private java.util.ArrayList facets = null;

    public java.util.ArrayList getFacets() {
        return facets;
    }

    public void setFacets(java.util.ArrayList facets) {
        this.facets = facets;
    }

    public boolean hasFacets() {
        return this.facets != null;
    }

    public boolean isAnonymousType() {
        return anonymousType;
    }

    public void setAnonymousType(boolean anonymousType) {
        this.anonymousType = anonymousType;
    }

    public boolean isParentType() {
        return parentType;
    }

    public void setParentType(boolean parentType) {
        this.parentType = parentType;
    }

    public boolean isInvolvedInInheritance() {
        // True for a type that is either marked as some other type's parent or has a super type of
        // its own.
        return parentType || (superType != null);
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public BeanDescriptor getSuperType() {
        return superType;
    }

    public void setSuperType(BeanDescriptor superType) {
        this.superType = superType;
    }

    public BeanDescriptor getElementType() {
        return elementType;
    }

    public void setElementType(BeanDescriptor elementType) {
        this.elementType = elementType;
    }

    public boolean isXmlElement() {
        return elementType != null;
    }

    public boolean isAbstract() {
        return _abstract;
    }

    public void setAbstract(boolean b) {
        _abstract = b;
    }

    public boolean isUserJavaType() {
        return userJavaType;
    }

    public void setUserJavaType(boolean userJavaType) {
        this.userJavaType = userJavaType;
    }

    public String[] getEnumValues() {
        return enumValues;
    }

    public void setEnumValues(String[] enumValues) {
        this.enumValues = enumValues;
    }

    public boolean isEnum() {
        // A null array and an empty array both mean the type is not an enum.
        return enumValues != null && enumValues.length > 0;
    }

    public boolean isFallback() {
        return fallback;
    }

    public void setFallback(boolean fallback) {
        this.fallback = fallback;
    }

    private int soapArrayDimension;

    public int getSoapArrayDimension() {
        return soapArrayDimension;
    }

    public boolean isSoapArray() {
        // Dimension 0, the default, means not a SOAP array; any positive value counts as one.
        return soapArrayDimension>0;
    }

    public void setSoapArrayDimension( int dim ) {
        soapArrayDimension = dim;
    }

    private boolean simpleContent = false;

    public boolean isSimpleContent() {
        return simpleContent;
    }

    public void setSimpleContent(boolean simpleContent) {
        this.simpleContent = simpleContent;
    }

    public boolean isInMap() {
        return inMap;
    }

    public void setInMap(boolean inMap) {
        this.inMap = inMap;
    }


    public boolean isArray() {
        return array;
    }

    public void setArray(boolean array) {
        this.array = array;
    }

    public boolean isPrimitive() {
        return primitive;
    }

    public void setPrimitive(boolean primitive) {
        this.primitive = primitive;
    }


    public String getImplName() {
        return implName;
    }

    public void setImplName(String n) {
        implName = n;
    }

    public String getFullClassName() {
        return javaName;
    }


    public int getAttributeCount() {
        return attributeProperties.size();
    }

    public int getElementCount() {
        return elementProperties.size();
    }

    public int getPropertyCount() {
        return getAttributeCount() + getElementCount();
    }

    public boolean hasProperties() {
        return !attributeProperties.isEmpty() || !elementProperties.isEmpty();
    }

    public XMLName getXmlName() {
        return xmlName;
    }

    public void setXmlName(XMLName xmlName) {
        this.xmlName = xmlName;
    }

    public String getJavaName() {
        return javaName;
    }


    public void setJavaName(String name) {
        // Rejects names ending in ";;" or starting with "[L[", both malformed array-descriptor
        // forms, by throwing AssertionError; a null name throws NullPointerException from
        // endsWith.
        if (name.endsWith(";;") || name.startsWith("[L["))
            throw new AssertionError("BAD NAME: " + name);
        this.javaName = name;
    }

    public void addProperty(BeanProperty p) {
        // A property removed later must report the same isXmlAttribute value it had when added, or
        // removeProperty searches the wrong list and removes nothing.
        if (p.isXmlAttribute()) {
            attributeProperties.add(p);
        } else {
            elementProperties.add(p);
        }
    }

    public void removeProperty(BeanProperty p) {
        if (p.isXmlAttribute()) {
            attributeProperties.remove(p);
        } else {
            elementProperties.remove(p);
        }
    }

    // returns the properties in order of base class first
    public List getPropertiesListIncludingInherited() {
        // Collects the chain from this descriptor up to the root, e.g. [C, B, A] for C extends B
        // extends A.
        List l = new ArrayList();
        BeanDescriptor b = this;
        while (b != null) {
            l.add(b);
            b = b.getSuperType();
        }


        List propList = new ArrayList();
        // Walks that chain backwards so base-class properties come first: A's, then B's, then C's,
        // each group ordered attributes then elements.
        ListIterator itr = l.listIterator(l.size());

        while (itr.hasPrevious()) {
            b = (BeanDescriptor) itr.previous();
            Iterator pitr = b.getProperties();
            while (pitr.hasNext()) {
                propList.add(pitr.next());
            }
        }
        return propList;
    }

    public int getInheritedPropertiesCount() {
        // Total over the chain minus this type's own properties; with 2 base properties and 3 own,
        // 5 - 3 = 2.
        return getPropertiesListIncludingInherited().size() - getPropertyCount();
    }

    public Iterator getPropertiesIncludingInherited() {
        return getPropertiesListIncludingInherited().iterator();
    }


    public Iterator getProperties() {
        return new PropertyIterator();
    }

    private class PropertyIterator
        implements java.util.Iterator {
        private Iterator aitr = getAttributeProperties();
        private Iterator eitr = getElementProperties();
        private boolean inAttributes = true;

        public boolean hasNext() {
            // Once the attributes run out, the flag flips for good so next() reads from the
            // element iterator from then on.
            if (inAttributes) {
                if (aitr.hasNext()) return true;
                inAttributes = false; // move on
                return eitr.hasNext();
            } else {
                return eitr.hasNext();
            }
        }

        public Object next() {
            if (inAttributes) return aitr.next();
            else return eitr.next();
        }

        public void remove() {
            // removal is not supported; does nothing
        }
    }

    public Iterator getAttributeProperties() {
        return attributeProperties.iterator();
    }

    public Iterator getElementProperties() {
        return elementProperties.iterator();
    }


    public List getDependentDescriptors() {
        List l = new ArrayList();
        Iterator itr = getProperties();
        while (itr.hasNext()) {
            BeanProperty bp = (BeanProperty) itr.next();
            // One type per property, attributes then elements; a type used by several properties
            // appears once for each of them.
            l.add(bp.getType());
        }
        // Checks that the combined iterator visited every property of both lists.
        if (ASSERT) Debug.assertion(attributeProperties.size() + elementProperties.size() == l.size());
        return l;
    }

    public String getClassName() {
        // Names starting with "[" (JVM array-descriptor form) are returned whole; all others go to
        // NameUtil for the class-name part.
        if (javaName.startsWith("["))
            return javaName;
        else
            return NameUtil.getRootClassNameFromClass(javaName);
    }

    public String getPackageName() {
        return NameUtil.getPackageNameFromClass(javaName);
    }

    public ModelGroupCompositor getCompositor() {
        return compositor;
    }

    public void setCompositor(ModelGroupCompositor c) {
        this.compositor = c;
    }

    public boolean isChoice() {
        return compositor == ModelGroupCompositor.CHOICE;
    }

    public boolean isSequence() {
        return compositor == ModelGroupCompositor.SEQUENCE;
    }

    public boolean isAll() {
        return compositor == ModelGroupCompositor.ALL;
    }

    BeanProperty checkJavaNameConflicts(BeanProperty testme) {

        // Scans attributes and elements together, because a Java property name must be unique
        // across both kinds; returns the first clash or null.
        CombinedIterator citr = new CombinedIterator(attributeProperties.iterator(), elementProperties.iterator());
        while (citr.hasNext()) {
            BeanProperty bp = (BeanProperty) citr.next();
            if (bp.getName().equals(testme.getName()))   // need to check Java name conflicts here which is different from XML name conficts
                return bp;
        }
        return null;
    }

    BeanProperty checkXmlNameConflicts(BeanProperty testme) {

        Iterator itr;
        // XML names need only be unique within one kind, so an attribute and an element may share
        // an XML name.
        if (testme.isXmlAttribute()) {
            itr = attributeProperties.iterator();
        } else {
            itr = elementProperties.iterator();
        }

        while (itr.hasNext()) {
            BeanProperty bp = (BeanProperty) itr.next();
            if (bp.getXmlName().equals(testme.getXmlName()))
                return bp;
        }

        return null;
    }

    public String toString() {
        return "BeanDescriptor{" +
            " javaName=" + javaName +
            " xmlName=" + xmlName +
            (isArray() ? " array" : "") +
            (isException() ? " exception" : "") +
            (isXmlElement() ? " element" : "") +
            (simpleContent ? " simpleContent" : "") +
            " compositor=" + compositor +
            superTypeString() +
            (soapArrayDimension>0 ? " soapArrayDimension="+soapArrayDimension : "") +
            "}";
    }

    private String superTypeString() {
        // Leaves out a descriptor that names itself as its super type, which would otherwise make
        // toString recurse without end.
        return (superType != null && superType != this) ? " superType=" + superType : "";
    }

    public Object clone() {
        try {
            // super.clone copies every field shallowly, so facets, enumValues, customSchema and
            // the flags not reassigned below stay shared with the original.
            BeanDescriptor b = (BeanDescriptor) super.clone();

            // Deep-cloning the property lists lets the copy's properties be changed or removed
            // without touching the original.
            b.attributeProperties = deepClonePropList(attributeProperties);
            b.elementProperties = deepClonePropList(elementProperties);
            // Rebuilds the XML name from its parts; xmlName must be set before clone is called.
            b.xmlName = ElementFactory.createXMLName(xmlName.getNamespaceUri(),
                xmlName.getLocalName(),
                xmlName.getPrefix());
            b.javaName = javaName;
            b.implName = implName;
            b.primitive = primitive;
            b.array = array;
            b.inMap = inMap;
            b.fallback = fallback;
            b.userJavaType = userJavaType;
            b.exception = exception;
            // Gives the copy its own array so that editing the constructor indices of one
            // descriptor does not change the other.
            b.constructorPropertyList = (int []) constructorPropertyList.clone();
            // Element and super type descriptors stay shared references, so the copy still points
            // at the same inheritance chain.
            b.elementType = elementType ;
            b.superType = superType ;
            b.compositor = compositor;
            return b;
        } catch (java.lang.CloneNotSupportedException e) {
            // Cannot be reached, since the class implements Cloneable; it is wrapped to satisfy
            // the checked exception.
            throw new java.lang.AssertionError("internal error");
        }
    }

    private static List deepClonePropList(List l) {
        // Each BeanProperty's own clone decides how deep each copy goes; order is kept.
        List l2 = new ArrayList(l.size());
        for (Iterator itr = l.iterator(); itr.hasNext();) {
            BeanProperty bp = (BeanProperty) itr.next();
            l2.add(bp.clone());
        }
        return l2;
    }
}
