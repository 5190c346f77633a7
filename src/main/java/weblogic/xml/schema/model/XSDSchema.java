/*
 * Holds an in-memory model of one XML Schema document: its top-level settings, its inclusions
 * (import, include, redefine), annotations and named components (elements, types, attributes,
 * attribute groups, model group definitions, notations). Each component is kept both in a per-kind
 * map keyed by XMLName and in the ordered componentList, and the add and remove methods keep the
 * two in step while making this schema the component's parent and namespace owner. Inclusions are
 * loaded through a SimpleSchemaResolver relative to originUrl, filling importedSchemas by
 * namespace and includedSchemas by schemaLocation. The lookup methods choose a schema by the
 * name's namespace, then search it, this schema's included schemas and its parent, with an
 * identity map stopping cycles. addAll merges another schema of the same namespace, and clone
 * rebuilds a copy through the same add methods.
 */
package weblogic.xml.schema.model;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import weblogic.xml.stream.XMLName;

/**
 * Root node of the schema model: getTypeCode reports 1, and getChildren walks componentList, so
 * children come out in the stored order, with inclusions placed ahead of other components when
 * added with beforeOthers.
 */
public class XSDSchema
extends XSDObject
implements Cloneable
{
//  member vars
    /**
     * REQUIRED
     */
    private String          targetNamespace    = null;
    
    /**
     * OPTIONAL
     */
    private String                      version;
    
    /**
     * OPTIONAL
     */
    private DerivationSet               finalDefault;
    
    /**
     * OPTIONAL
     */
    private BlockSet        blockDefault;
    
    
    /**
     * OPTIONAL
     */
    private FormChoice      attributeFormDefault;
    
    /**
     * OPTIONAL
     */
    private FormChoice      elementFormDefault;
    /**
     * OPTIONAL
     */
    private String          language;
    
    // children
    /**
     * the children of this object
     */
    private List            inclusionList = new ArrayList();
    
    /**
     * Annotations only; every entry is also in componentList, and both lists are updated together
     * by addAnnotation and removeAnnotation.
     */
    private List            annotationList = new ArrayList();
    /**
     * Model group definitions keyed by XMLName in a HashMap, so matching relies on XMLName
     * equality and hashing.
     */
    private Map             groupMap = new HashMap();
    /**
     * Ordered by local name alone through XMLNameComparator, so two keys that differ only in
     * namespace URI count as the same key, and getElement matches on local name whatever the
     * namespace of the argument.
     */
    private SortedMap       elementMap = new TreeMap(new XMLNameComparator());
    /**
     * Same local-name ordering as elementMap; getType therefore also ignores the namespace of the
     * name it is given.
     */
    private SortedMap       typeMap =    new TreeMap(new XMLNameComparator());
    /**
     * HashMap keyed by XMLName, unlike elementMap and typeMap, so here the namespace URI takes
     * part in matching.
     */
    private Map             attributeMap = new HashMap();
    private Map             attributeGroupMap = new HashMap();
    private Map             notationMap = new HashMap();
    
    /**
     * a list of all of the sub-components in this object, it contains
     * inclusionList, annotationList, elementMap, typeMap, etc.
     * Useful for accessing but not editing
     */
    private List            componentList = new ArrayList();
    
    /**
     * Map of all imported schemas. key is the namespace, value is XSDSchema object
     */
    private Map             importedSchemas = new HashMap();

    /**
     * map for 'included' schemas. Keys are the string values for
     * the schemaLocation, and values are objects of type XSDSchema.
     */
    private Map             includedSchemas = new HashMap();

    /**
     * true if we have already been resolved.
     */
    private boolean         allResolved = false; // true if all inclusions have been resolved.
    
    /**
     * the object used to resolve URLS/schemaLocations/namespaces
     */
    private SimpleSchemaResolver schemaResolver;
    
    /**
     * the url on which this document was read
     * useful for resolving relative URLS
     */
    private String originUrl; // the originating document url, useful for resolving
                              // relative URLS
    
    /**
     * whether or not we should automatically resolve imports as needed.
     */
    private boolean autoResolve = true;
    
    private static final boolean DEBUG = false;

    /**
     * Creates an empty schema object.
     */
    public XSDSchema() throws XSDException
    {
        // Passes true so that the schema-for-schemas is registered in importedSchemas from the
        // start.
        this(true);
    }
    
    /**
     * Creates a schema that shares the schema resolver with this one.
     */
    public XSDSchema createChildSchema() throws XSDException
    {
        // The child gets its own schema-for-schemas entry from the no-arg constructor, then shares
        // this schema's resolver (created here if still null), so schemas defined through one are
        // visible to the other.
        XSDSchema result = new XSDSchema();
        result.schemaResolver = getSchemaResolver();
        return result;
    }

    /**
     * With false, importedSchemas starts empty and no schema-for-schemas is looked up.
     */
    XSDSchema(boolean createSchemas) throws XSDException
    {
        if(createSchemas) {
            // Registering it under its own target namespace lets names in that namespace be found
            // by getSchemaForName without any xsd:import; a null result is treated as an internal
            // error.
            XSDSchema schemaForSchema = SchemaForSchema.getSchemaForSchemas();
            if(schemaForSchema == null) throw new weblogic.utils.AssertionError("internal error");
            importedSchemas.put(schemaForSchema.getTargetNamespace(), schemaForSchema);
        }
    }
    
    /**
     * Without replace, a component whose name clashes with one already here is skipped, so
     * existing definitions win.
     */
    public void addAll(XSDSchema that) throws XSDException {
        addAll(that, false);
    }
    
    /**
     * adds all the components, and inclusions of <code>that</code> into
     * this object. If replace is true, then it will replace elements, types, and
     * attributes of the same name. The namespace target must match this schema.
     */
    public void addAll(XSDSchema that, boolean replace) throws XSDException {
        
        // Checked before anything is copied, so a namespace mismatch throws
        // IllegalArgumentException and leaves this schema unchanged.
        if(!ExpName.compareStrings(that.getTargetNamespace(), targetNamespace)) {
            throw new IllegalArgumentException("targetNamespace " + that.getTargetNamespace() + " did not match expected " + targetNamespace);
        }

        // add all namespaces from other schema
        Map thatNamespaces = that.getNamespaceMap();
        // Copies only prefixes this schema does not bind yet; a prefix already bound keeps its
        // current URI even when the other schema binds it differently.
        for(Iterator it = thatNamespaces.keySet().iterator(); it.hasNext(); ) {
            String prefix = (String) it.next();
            if(getNamespaceMap().get(prefix) == null) {
                addNamespace(prefix, (String) thatNamespaces.get(prefix));
            }
        }
        
        // copy all of the subcomponents (elements, types, etc)
        for(Iterator it = that.getComponenets().iterator(); it.hasNext(); ) {
            XSDObject next = (XSDObject) it.next();
            // In replace mode the clashing component is removed first and the new one is always
            // added; otherwise it is added only when no clash exists. Example: both schemas define
            // element foo; replace false keeps this schema's foo, replace true removes it from
            // elementMap and componentList and appends the other one at the end.
            boolean add = true;
            switch(next.getTypeCode()) {
                case 2: { // element
                    XSDElement elem = (XSDElement) next;
                    XSDElement elem2 = getElement(elem.getXMLName());
                    if(replace) {
                        if(elem2 != null) {
                            removeElement(elem2);
                        }
                    }
                    else { 
                        add = (elem2 == null); // add if no conflict
                    }
                    if(add) {
                        addElement(elem);
                    }
                    break;
                }
                case 4:
                // Codes 4 and 7 both go to typeMap, so a simple and a complex type with the same
                // name clash with each other.
                case 7: { // types
                    XSDAnyType stype = (XSDAnyType) next;
                    XSDAnyType stype2 = getType(stype.getXMLName());
                    if(replace) {
                        if(stype2 != null) {
                            removeType(stype2);
                        }
                    }
                    else { 
                        add = (stype2 == null); // add if no conflict
                    }
                    if(add) {
                        addType(stype);
                    }
                    break;
                }
                case 3: { // attribute
                    XSDAttribute attr = (XSDAttribute) next;
                    XSDAttribute attr2 = getAttribute(attr.getXMLName());
                    if(replace) {
                        if(attr2 != null) {
                            removeAttribute(attr2);
                        }
                    }
                    else { 
                        add = (attr2 == null); // add if no conflict
                    }
                    if(add) {
                        addAttribute(attr);
                    }
                    break;
                }
                case 17: { // attribute group
                    XSDAttributeGroup attrg = (XSDAttributeGroup) next;
                    XSDAttributeGroup attrg2 = getAttributeGroup(attrg.getXMLName());
                    if(replace) {
                        if(attrg2 != null) {
                            removeAttributeGroup(attrg2);
                        }
                    }
                    else { 
                        add = (attrg2 == null); // add if no conflict
                    }
                    if(add) {
                        addAttributeGroup(attrg);
                    }
                    break;
                }
                case 6: { // model group definition
                    XSDModelGroupDefn mgd = (XSDModelGroupDefn) next;
                    XSDModelGroupDefn mgd2 = getModelGroupDefn(mgd.getXMLName());
                    if(replace) {
                        if(mgd2 != null) {
                            removeModelGroupDefn(mgd2);
                        }
                    }
                    else { 
                        add = (mgd2 == null); // add if no conflict
                    }
                    if(add) {
                        addModelGroupDefn(mgd);
                    }
                    break;
                }
                // Annotations are always appended with no clash check, so merging the same schema
                // twice duplicates them.
                case 12: { // annotation
                    XSDAnnotation annotation = (XSDAnnotation) next;
                    addAnnotation(annotation);
                    break;
                }
                case 31: { // notation
                    XSDNotation notation = (XSDNotation) next;
                    XSDNotation notation2 = getNotation(notation.getXMLName());
                    if(replace) {
                        if(notation2 != null) {
                            removeNotation(notation2);
                        }
                    }
                    else { 
                        add = (notation2 == null); // add if no conflict
                    }
                    if(add) {
                        addNotation(notation);
                    }
                    break;  
                }
                // Imports clash by namespace; findImport returns the most recent one for that
                // namespace, and only that one is removed in replace mode.
                case 33: { // import
                    XSDImport imp = (XSDImport) next;
                    XSDImport imp2 = findImport(imp.getNamespace());
                    if(replace) {
                        if(imp2 != null) {
                            removeInclusion(imp2);
                        }
                    }
                    else {
                        add = (imp2 == null);
                    }
                    if(add) {
                        addInclusion(imp);
                    }
                    break;
                }
                // Includes clash by schemaLocation; addInclusion loads the include at once, so a
                // load failure throws XSDException here with earlier components already merged.
                case 32: { // include
                    XSDInclude inc = (XSDInclude) next;
                    XSDInclude inc2 = findInclude(inc.getSchemaLocation());
                    if(replace) {
                        if(inc2 != null) {
                            removeInclusion(inc2);
                        }
                    }
                    else {
                        add = (inc2 == null);
                    }
                    if(add) {
                        addInclusion(inc);
                    }
                    break;
                }
                // Redefines are added without any clash check.
                case 34: { // redefine
                    XSDRedefine red = (XSDRedefine) next;
                    addInclusion(red);
                    break;
                }
                // Any other type code aborts with AssertionError; components merged before it stay
                // in this schema.
                default:
                    throw new weblogic.utils.AssertionError("unknown component type " + next);
            } // end switch
        }
    }
    
    /**
     * Returns the auto resolve flag. If true (the default) then imports
     * needed to look up a name are resolved on demand. If false, then
     * resolveInclusions must be called before looking up names in other schemas.
     */
    public boolean isAutoResolve() {
        return autoResolve;
    }
    
    public void setAutoResolve(boolean auto) {
        autoResolve = auto;
    }
    
    /**
     * Created lazily on first use; createChildSchema and setOriginUrl depend on this so they
     * always get a non-null resolver.
     */
    public SimpleSchemaResolver getSchemaResolver() {
        if(schemaResolver == null) {
            schemaResolver = new SimpleSchemaResolver();
        }
        return schemaResolver;
    }
    
    public void setSchemaResolver(SimpleSchemaResolver resolver) {
        this.schemaResolver = resolver;
    }
    
    public String getOriginUrl() {
        return originUrl;
    }
    
    public void setOriginUrl(String url) {
        this.originUrl = url;
        // A null URL only clears originUrl, after which getFullUrl passes schemaLocations to the
        // resolver unchanged; a non-null one also registers this schema with the resolver under
        // that URL.
        if(url != null) {
            getSchemaResolver().defineSchema(url, this);
        }
    }
    
    public int        getTypeCode() { return 1;     }
    protected XMLName getXSDTypeName() { return SchemaTypes.SCHEMA_ENAME; }

// general methods

    public void addAnnotation(XSDAnnotation annotation)
    {
        // Annotations always go to the end of componentList, unlike inclusions added with
        // beforeOthers.
        annotationList.add(annotation);
        componentList.add(annotation);
        annotation.setParent(this);
    }
    
    /**
     * Removes by equals from both lists; the annotation's parent link is left as it was.
     */
    public void removeAnnotation(XSDAnnotation anno)
    {
        annotationList.remove(anno);
        componentList.remove(anno);
    }

    /**
     * Adds the given xsd inclusion (e.g. xsd:import) to this schema.
     */
    public void addInclusion(XSDInclusion i) throws XSDException
    {
        // Defaults to placing the inclusion ahead of the other components.
        addInclusion(i, true);
    }

    /**
     * Adds the given xsd inclusion (e.g. xsd:import) to this schema, and
     * as an extra measure indicates whether the inclusion goes before any
     * of the other components in this schema.
     */
    public void addInclusion(XSDInclusion i, boolean beforeOthers) throws XSDException
    {
        // The inclusion joins inclusionList and gets its parent before any loading, so if
        // resolveInclude throws it stays in inclusionList but is missing from componentList.
        inclusionList.add(i);
        i.setParent(this);
        // Includes are loaded right away; imports and redefines only clear allResolved, so the
        // next resolveInclusions walks every inclusion again.
        if(i.getTypeCode() == 32) { // include
            resolveInclude((XSDInclude) i);
        }
        else {
            allResolved = false;
        }

        // Example: componentList [annotation, import, element e, type t] stops at index 2 and
        // gives [annotation, import, new inclusion, e, t]; an empty list, or one holding only
        // inclusions and annotations, gets the inclusion appended.
        if(beforeOthers) {
            // we need to insert it into the list in the right position. This is
            // the position which is after all other XSDInclusions and after
            // any annotations, but before the other components.

            // find first non-inclusion or non-annotation.
            int stop = componentList.size();
            boolean found = false;
            for(int i2=0; i2<stop; i2++) {
                XSDObject comp = (XSDObject) componentList.get(i2);
                if(!isInclusionOrAnnotation(comp)) {
                    componentList.add(i2, i);
                    found = true;
                    break;
                }
            }
            if(!found) {
                componentList.add(i);
            }
        }
        else {
            componentList.add(i); // always add at the end
        }
    }

    /**
     * Type codes 12, 32, 33 and 34 form the leading block that addInclusion keeps in front of
     * other components.
     */
    private static boolean isInclusionOrAnnotation(XSDObject comp) {
        switch(comp.getTypeCode()) {
            case 12: // annotation
            case 32: // include
            case 33: // import
            case 34: // redefine
                return true;
            default:
                return false;
         }
    }

    public XSDImport findImport(String namespace) {
        // Searches from the end, so the most recently added import for a namespace wins; a null
        // namespace matches only an import whose namespace is also null.
        for(ListIterator i = inclusionList.listIterator(inclusionList.size()); i.hasPrevious(); ) {
            XSDInclusion inc = (XSDInclusion) i.previous();
            if(inc.getTypeCode() == 33) { // import
                XSDImport imp = (XSDImport) inc;
                String otherNamespace = imp.getNamespace();
                if(namespace == null) {
                    if (otherNamespace == null) {
                        return imp;
                    }
                } else if (namespace.equals(otherNamespace)) {
                    return imp;
                }
            }
        }
        return null;
    }

    /**
     * Also searched from the end; schemaLocation must not be null, since equals is called on it.
     */
    public XSDInclude findInclude(String schemaLocation) {
        for(ListIterator i = inclusionList.listIterator(inclusionList.size()); i.hasPrevious(); ) {
            XSDInclusion inc = (XSDInclusion) i.previous();
            if(inc.getTypeCode() == 32) { // include
                XSDInclude include = (XSDInclude) inc;
                if(schemaLocation.equals(include.getSchemaLocation())) {
                    return include;
                }
            }
        }
        return null;
    }

    /**
     * Resolves all the schemaLocations in this schema object if any are not
     * resolved.
     */
    public void resolveInclusions() throws XSDException {
        // Returns at once after a complete pass; addInclusion of an import or redefine clears the
        // flag again.
        if(allResolved) return;
        
        // Walks every inclusion in order: includes already in includedSchemas return early, while
        // each import is loaded again and overwrites its namespace entry.
        for(Iterator it=inclusionList.iterator(); it.hasNext(); ) {
            XSDInclusion inc = (XSDInclusion) it.next();
            switch(inc.getTypeCode()) {
                case 32: { // include
                    XSDInclude include = (XSDInclude) inc;
                    resolveInclude(include);
                    break;
                }
                case 33: { // import
                    XSDImport imp = (XSDImport) inc;
                    resolveImport(imp);
                    break;
                }
                // Redefines are only reported on standard error and skipped, yet still count
                // toward setting allResolved.
                case 34: // redefine
                    System.err.println("WARNING: redefine unsupported");
                    break;
                default:
                    throw new weblogic.utils.AssertionError("unknown inclusion type: " + inc);
            }
        }
        // Set only after the loop finishes, so any exception leaves it false and a later call
        // retries every inclusion.
        allResolved = true;
    }
    
    /**
     * Attempts to resolve a given import. If the import is in a built-in
     * namespace schema, then we ignore it. Otherwise, we use the standard
     * resolveInclusion method, but put the resulting schema in the
     * importedSchemas map.
     */
    private void resolveImport(XSDImport imp) throws XSDException
    {
        // skip the built-in schemas that we don't want to look at.
        String ns = imp.getNamespace();
        // Neither of these two namespaces is loaded or entered in importedSchemas here.
        if ("http://www.w3.org/2001/XMLSchema".equals(ns)) {
            return; //  we've already got it
        }
        else if ("http://www.w3.org/2001/XMLSchema-instance".equals(ns)) {
            return; // we've already got it
        }
        // The loaded schema must declare the import's namespace, or XSDValidityException is
        // thrown; on success it is stored under that target namespace.
        XSDSchema importedSchema = resolveInclusion(imp);
        String targ = importedSchema.getTargetNamespace();
        if (!ExpName.compareStrings(targ, ns)) {
            String msg = "targetNamespace in imported schema: \"" + ns + "\" does not match namespace from import tag: \"" + targ + "\"";
            throw new XSDValidityException(msg);
        }
        importedSchemas.put(targ, importedSchema);
    }

    /**
     * Attempts to resolve a given include. Just like import, except that it
     * uses includedSchemas rather than importedSchema
     */
    private void resolveInclude(XSDInclude include) throws XSDException
    {
        // Keyed by the raw schemaLocation text, not the resolved URL, so two spellings of the same
        // location load separately.
        String loc = include.getSchemaLocation();
        if(includedSchemas.containsKey(loc)) {
            return; // already loaded this include.
        }
        XSDSchema includedSchema = resolveInclusion(include);
        String targ = includedSchema.getTargetNamespace();
        
        String targInclusion = getTargetNamespace();
        
        // An included schema with no target namespace takes this schema's; one with a different
        // namespace is rejected. setTargetNamespace changes only the field, so components the
        // included schema already holds keep the URI they got when added.
        if(targ == null) {
            includedSchema.setTargetNamespace(targInclusion);
        }
        else if(!targ.equals(targInclusion)) {
            throw new XSDValidityException("Error processing include " + loc + " -- included schemas must have the same targetNamespace " + 
                                            " as their parent schema, or else have no targetNamespace");
        }
        // Parenting the included schema to this one lets its own lookups fall back to this schema
        // through lookupTopLevelObjectImpl.
        includedSchema.setParent(this);
        includedSchemas.put(loc, includedSchema);
    }

    /**
     * Resolves the schemaLocation in the given inclusion (whether import or 
     * include) and returns the resulting XSDSchema object. 
     */
    private XSDSchema resolveInclusion(XSDInclusion inc) throws XSDException
    {
        XSDSchema newSchema = null;
        String url = inc.getSchemaLocation();
        // An import without schemaLocation uses its namespace as the location to resolve; an
        // include or redefine without one throws XSDException.
        if(url == null) {
            if(inc instanceof XSDImport) {
                XSDImport imp = (XSDImport) inc;
                url = imp.getNamespace(); 
            }
            else {
                throw new XSDException("Failed to resolve " + inc.getXSDTypeName() + 
                                       " due to lack of schemaLocation.");
            }
        }
        return resolveInclusion(url);
    }

    /**
     * Resolves the given location, relative to the origin url of this
     * schema, and returns the resulting XSDSchema object.
     */
    private XSDSchema resolveInclusion(String rawUrl) throws XSDException
    {
        try {
            // Resolved against originUrl first; any exception, from a malformed URL or from the
            // resolver, is wrapped in XSDException naming the raw location.
            String url = getFullUrl(originUrl, rawUrl);
            SimpleSchemaResolver resolver = getSchemaResolver();
            return resolver.resolveSchemaLocation(this, url);
        }
        catch (Exception e) {
            throw new XSDException("Failed to resolve " + rawUrl, e);
        }
    }

    /**
     * java.net.URL does the joining: a parent ending in dir/main.xsd and child types.xsd give
     * dir/types.xsd under the same base, while an absolute child replaces the parent. With a null
     * parent the child is returned unchanged even if relative; a parent that does not parse as a
     * URL throws MalformedURLException.
     */
    private static String getFullUrl(String parent, String child) throws MalformedURLException {
        if(parent != null) {
            URL parentUrl = new URL(parent);
            URL childUrl = new URL(parentUrl, child);
            return childUrl.toString();
        }
        else {
            return child;
        }
        
    }
    
    /**
     * defines a new import map entry. The given <code>schema</code>
     * is added, and associated with its targetNamespace. Any future search
     * for an imported schema with that namespace will match <code>schema</code>
     */
    public void setImportedSchema(XSDSchema schema) {
        // A schema with this schema's own namespace is rejected; otherwise it replaces any entry
        // for its namespace without adding an xsd:import component.
        if(ExpName.compareStrings(schema.getTargetNamespace(), targetNamespace)) {
            throw new IllegalArgumentException("targetNamespace " + schema.getTargetNamespace() + " must not match current value " + targetNamespace);
        }
        importedSchemas.put(schema.getTargetNamespace(), schema);
    }
    
    /**
     * Removes from both lists; for an import the whole importedSchemas entry for its namespace
     * goes too, whichever way that entry was filled, while removing an include leaves
     * includedSchemas as it is.
     */
    public void removeInclusion(XSDInclusion inc) {
        inclusionList.remove(inc);
        componentList.remove(inc);
        if(inc.getTypeCode() == 33) { // import
            XSDImport imp = (XSDImport) inc;
            importedSchemas.remove(imp.getNamespace());
        }
    }

    /**
     * Slow. do not call repeatedly.
     */
    public void sortTypes()
    {
        // The values are copied first because removeType changes typeMap while its values view is
        // still in use.
        Collection coll = typeMap.values();
        List list = new ArrayList(coll.size());
        list.addAll(coll);
        // remove
        for(int i=0,m=list.size(); i<m; i++) {
            removeType((XSDAnyType) list.get(i));
        }
        // re-add
        Collections.sort(list, new NamedObjComparator());
        // Re-adding in getName order moves all types to the end of componentList in that order,
        // behind every other component; typeMap itself stays ordered by local name.
        for(int i=0,m=list.size(); i<m; i++) {
            addType((XSDAnyType) list.get(i));
        }
    }

    /**
     * Orders named components by the natural order of getName, used only to reorder componentList.
     */
    private static class NamedObjComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            return ((XSDNamedObject) o1).getName().compareTo(((XSDNamedObject) o2).getName());
        }
    }

    /**
     * Compares local names only; namespace URIs play no part in the order or in key equality of
     * elementMap and typeMap.
     */
    private static class XMLNameComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            return ((XMLName) o1).getLocalName().compareTo(((XMLName) o2).getLocalName()); 
        }
    }
    
    /**
     * Slow. do not call repeatedly.
     */
    public void sortElements()
    {
        // Same snapshot, remove and re-add scheme as sortTypes, leaving elements at the end of
        // componentList in name order.
        Collection coll = elementMap.values();
        List list = new ArrayList(coll.size());
        list.addAll(coll); 
        for(int i=0,m=list.size(); i<m; i++) {
            removeElement((XSDElement) list.get(i));
        }
        Collections.sort(list, new NamedObjComparator());
        for(int i=0,m=list.size(); i<m; i++) {
            addElement((XSDElement) list.get(i));
        }
    }


    public void addElement(XSDElement element)
    {
        // The URI is set before the key is read, so the key carries this schema's current
        // namespace. Adding a second element with the same local name replaces the map entry but
        // leaves both in componentList; addAll with replace removes the old one first.
        element.setUri(targetNamespace);
        elementMap.put(element.getXMLName(), element);
        componentList.add(element);
        element.setParent(this);
    }

    public void removeElement(XSDElement element)
    {
        // Removes whichever map entry has the same local name, since elementMap compares keys by
        // local name only.
        elementMap.remove(element.getXMLName());
        componentList.remove(element);
    }

    public void addType(XSDAnyType type)
    {
        // Same rules as addElement: URI set first, and a same-named type replaces the map entry
        // while both stay in componentList.
        type.setUri(targetNamespace);
        typeMap.put(type.getXMLName(), type);
        componentList.add(type);
        type.setParent(this);
    }

    public void removeType(XSDAnyType type)
    {
        typeMap.remove(type.getXMLName());
        componentList.remove(type);
    }

    public void addAttribute(XSDAttribute attr)
    {
        // Keyed by the XMLName after setUri, so the attribute is stored under this schema's
        // current namespace.
        attr.setUri(targetNamespace);
        attributeMap.put(attr.getXMLName(), attr);
        componentList.add(attr);
        attr.setParent(this);
    }

    public void removeAttribute(XSDAttribute attr)
    {
        // A null argument skips the map step.
        if(attr != null) {
            attributeMap.remove(attr.getXMLName());
        }
        componentList.remove(attr);
    }

    public void addAttributeGroup(XSDAttributeGroup attrg)
    {
        attrg.setUri(targetNamespace);
        attributeGroupMap.put(attrg.getXMLName(), attrg);
        componentList.add(attrg);
        attrg.setParent(this);
    }

    public void removeAttributeGroup(XSDAttributeGroup attrg)
    {
        if(attrg != null) {
            attributeGroupMap.remove(attrg.getXMLName());
        }
        componentList.remove(attrg);
    }

    public void addModelGroupDefn(XSDModelGroupDefn defn)
    {
        defn.setUri(targetNamespace);
        groupMap.put(defn.getXMLName(), defn);
        componentList.add(defn);
        defn.setParent(this);
    }

    public void removeModelGroupDefn(XSDModelGroupDefn defn)
    {
        if(defn != null) {
            groupMap.remove(defn.getXMLName());
        }
        componentList.remove(defn);
    }

    public void addNotation(XSDNotation not)
    {
        not.setUri(targetNamespace);
        notationMap.put(not.getXMLName(), not);
        componentList.add(not);
        not.setParent(this);
    }

    public void removeNotation(XSDNotation not)
    {
        if(not != null) {
            notationMap.remove(not.getXMLName());
        }
        componentList.remove(not);
    }

    public boolean isAttributeFormDefaultQualified() {
        // An unset value reads as unqualified.
        if (attributeFormDefault == null) {
            return false;
        }
        return (attributeFormDefault == FormChoice.QUALIFIED);
    }

    public boolean isElementFormDefaultQualified() {
        if (elementFormDefault == null) {
            return false;
        }
        return (elementFormDefault == FormChoice.QUALIFIED);
    }

    /**
     * Always stores an explicit value, so getSubAttributes writes attributeFormDefault even when
     * it is unqualified.
     */
    public void setAttributeFormDefaultQualified(boolean qualified) {
        if(qualified) {
            attributeFormDefault = FormChoice.QUALIFIED;
        }
        else {
            attributeFormDefault = FormChoice.UNQUALIFIED;
        }
    }
    
    public void setElementFormDefaultQualified(boolean qualified) {
        if(qualified) {
            elementFormDefault = FormChoice.QUALIFIED;
        }
        else {
            elementFormDefault = FormChoice.UNQUALIFIED;
        }
    }
    
    public FormChoice getAttributeFormDefault() {
        return attributeFormDefault;
    }
    
    public void setAttributeFormDefault(FormChoice choice) {
        this.attributeFormDefault = choice;
    }
    
    public FormChoice getElementFormDefault() {
        return elementFormDefault;
    }
    
    public void setElementFormDefault(FormChoice choice) {
        this.elementFormDefault = choice;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String v)
    {
        this.version = v;
    }

    public BlockSet getBlockDefault()
    {
        return blockDefault;
    }

    public void setBlockDefault(BlockSet v)
    {
        this.blockDefault = v;
    }

    /**
     * Walks up from the child's parent and returns the nearest ancestor that is an XSDSchema; the
     * argument itself is never returned, and null comes back when no ancestor is a schema.
     */
    public static final XSDSchema getSchema(XSDObject child)
    {
        XSDObject result = child;
        while(result != null) {
            child = result;
            result = result.getParent();
            if(result instanceof XSDSchema) {
                return (XSDSchema) result; // match
            }
        }
        // no match
        return null;
    }
    private static void checkForNullName(XMLName tname) {
        // Fails early with a clear message instead of a NullPointerException deeper in
        // getSchemaForName.
        if(tname == null) {
            throw new NullPointerException("XMLName argument cannot be null");
        }
    }

    public Map getIncludedSchemasMap() {
        // Read-only view keyed by the raw schemaLocation of each loaded include.
        return Collections.unmodifiableMap(includedSchemas);
    }

    private Iterator getIncludedSchemas() {
        return includedSchemas.values().iterator();
    }
    
    public XSDAnyType lookupType(XMLName tname)
    throws XSDException
    {
        checkForNullName(tname);
        // Each public lookup starts with a fresh visited map, so no state carries over between
        // calls.
        return lookupTypeImpl(tname, new IdentityHashMap());
    }
    
    private XSDAnyType lookupTypeImpl(XMLName tname, IdentityHashMap visited) 
    throws XSDException {
        return (XSDAnyType) lookupTopLevelObjectImpl(tname, visited, 4);
    }
    
    /**
     * Shared search for every lookup method; type selects the per-kind map through
     * getTopLevelObject.
     */
    private XSDObject lookupTopLevelObjectImpl(XMLName tname, IdentityHashMap visited, int type) 
    throws XSDException {
        // check if we've already been here.
        if(visited.containsKey(this)) {
            return null;
        }
        visited.put(this, null);
        // getSchemaForName can load an import or throw XSDException when the name's namespace has
        // no usable schema.
        XSDSchema schema = getSchemaForName(tname);
        XSDObject result = getTopLevelObject(tname, schema, type);
        if(result == null) {
            // When the chosen schema is this one, this call returns null at once because this
            // schema is already in visited, and the search goes on to the includes and the parent.
            result = schema.lookupTopLevelObjectImpl(tname, visited, type);
            if(result == null) {
                // Example: schema A includes B, and type T in A's namespace lives in B; A picks
                // itself, misses in typeMap, then searches B, where B picks itself and finds T.
                for(Iterator it=getIncludedSchemas(); it.hasNext(); ) {
                    XSDSchema inc = (XSDSchema) it.next();
                    result = inc.lookupTopLevelObjectImpl(tname, visited, type);
                    if(result != null) {
                        break;
                    }
                }
                if(result == null) {
                    // The parent must be an XSDSchema or null, or the cast throws
                    // ClassCastException; only included schemas get a schema parent through
                    // resolveInclude.
                    XSDSchema parent = (XSDSchema) getParent();
                    if(parent != null) {
                        result = parent.lookupTopLevelObjectImpl(tname, visited, type);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Maps a type code to the matching per-kind getter on the chosen schema; codes 4 and 7 both
     * read typeMap, and any other code throws AssertionError.
     */
    private XSDObject getTopLevelObject(XMLName tname, XSDSchema schema, int type) {
        XSDObject result = null;
        switch(type) {
            case 4:
            case 7: // types
                result = schema.getType(tname);
                break;
            case 2: // element
                result = schema.getElement(tname);
                break;
            case 3: // attribute
                result = schema.getAttribute(tname);
                break;
            case 17: // attribute group
                result = schema.getAttributeGroup(tname);
                break;
            case 6: // model group definition
                result = schema.getModelGroupDefn(tname);
                break;
            case 31: // notation
                result = schema.getNotation(tname);
                break;
            default:
                throw new weblogic.utils.AssertionError("unknown type: " + type);
        }
        return result;
    }

    /**
     * Searches this schema, the schema for the name's namespace, included schemas and parents for
     * an element; null means no match anywhere.
     */
    public XSDElement lookupElement(XMLName tname)
    throws XSDException
    {
        checkForNullName(tname);
        return lookupElementImpl(tname, new IdentityHashMap());
    }

    private XSDElement lookupElementImpl(XMLName tname, IdentityHashMap visited) throws XSDException {

        // first check against the first schema (this one)
        return (XSDElement) lookupTopLevelObjectImpl(tname, visited, 2);
    }

    /**
     * Same search order as lookupElement, for top-level attributes.
     */
    public XSDAttribute lookupAttribute(XMLName tname)
    throws XSDException
    {
        checkForNullName(tname);
        return lookupAttributeImpl(tname, new IdentityHashMap());
    }
    
    private XSDAttribute lookupAttributeImpl(XMLName tname, IdentityHashMap visited)
    throws XSDException {
        return (XSDAttribute) lookupTopLevelObjectImpl(tname, visited, 3);
    }

    public XSDAttributeGroup lookupAttributeGroup(XMLName tname)
    throws XSDException
    {
        checkForNullName(tname);
        return lookupAttributeGroupImpl(tname, new IdentityHashMap());
    }
    
    private XSDAttributeGroup lookupAttributeGroupImpl(XMLName tname, IdentityHashMap visited)
    throws XSDException {
        return (XSDAttributeGroup) lookupTopLevelObjectImpl(tname, visited, 17);
    }

    /**
     * Same search order as lookupElement, for named model groups.
     */
    public XSDModelGroupDefn lookupModelGroupDefn(XMLName tname)
    throws XSDException
    {
        checkForNullName(tname);
        return lookupModelGroupDefnImpl(tname, new IdentityHashMap());
    }
    
    private XSDModelGroupDefn lookupModelGroupDefnImpl(XMLName tname, IdentityHashMap visited)
    throws XSDException {
        return (XSDModelGroupDefn) lookupTopLevelObjectImpl(tname, visited, 6);
    }

    public XSDNotation lookupNotation(XMLName tname)
    throws XSDException
    {
        checkForNullName(tname);
        return lookupNotationImpl(tname, new IdentityHashMap());
    }
    
    private XSDNotation lookupNotationImpl(XMLName tname, IdentityHashMap visited)
    throws XSDException {
        return (XSDNotation) lookupTopLevelObjectImpl(tname, visited, 31);
    }

    /**
     * returns the schema object for the given tname. This may mean this
     * object, or any of the imported ones. If the given import is referenced
     * it will be resolved if possible.
     */
    public XSDSchema getSchemaForName(XMLName tname)
    throws XSDException
    {
        XSDSchema result;

        // Three cases: a namespace equal to targetNamespace gives this schema; a non-null
        // namespace, or a null one with an importedSchemas entry, uses imports; a null namespace
        // with no entry falls back to this schema.
        String ns = tname.getNamespaceUri();
        if(ExpName.compareStrings(ns, targetNamespace)) {
            // same namespace as this schema
            result = this;
        }
        else if(ns != null || importedSchemas.get(ns) != null)
        {
            // search imported schemas
            result = (XSDSchema) importedSchemas.get(ns);
            // On a hit, the imported schema's own imports are copied into this map, so namespaces
            // it imports become directly reachable here; entries for the same namespace are
            // overwritten.
            if(result != null) {
                // add the whole intermediate map to this map and use it
                Map mapCopy = result.getImportedSchemas();
                importedSchemas.putAll(mapCopy);
                return result;
            }            
            else {
	            // With autoResolve off, this throws until resolveInclusions has run; after that, a
	            // namespace still missing falls through to the final failure.
	            if(!allResolved && !autoResolve) {
	                throw new XSDException("call resolveInclusions before attempting to use types in other schemas");
	            }
	            
	            if(autoResolve) {
	                // Uses the most recent import for the namespace; no import at all gives an
	                // XSDException hinting at the missing statement.
	                XSDImport imp = findImport(ns);
	                if(imp == null) {
	                    String msg = "Unable to resolve definition for " + tname;
	                    if(ns != null) {
	                        msg += " perhaps due to the lack of an import statement for namespace " + ns;
	                    }
	                    throw new XSDException(msg);
	                }
	                else {
	                    // The loaded schema is cached under the namespace without the
	                    // targetNamespace check that resolveImport applies.
	                    result = resolveInclusion(imp);                    
	                    if(result != null) {
	                        importedSchemas.put(ns, result);
	                        return result;
	                    }
	                }
	            }
	            // Reached when autoResolve is off and the namespace has no entry even after
	            // inclusions were resolved.
	            throw new XSDException("Failed to locate a schema for " + tname);
            }
        }
        else {
            // the namespace didn't match and there wasn't an implicit
            // link to a known imported schema
            result = this;
        }
        return result;
        
    }

    /**
     * Returns the live map, not a read-only view, so getSchemaForName can copy another schema's
     * imports into its own.
     */
    private Map getImportedSchemas() {
        return importedSchemas;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public DerivationSet getFinalDefault() { return finalDefault; }
    public void setFinalDefault(DerivationSet finalDef) { this.finalDefault = finalDef; }

    /**
     * Changing the namespace does not update URIs already set on components added earlier.
     */
    public String getTargetNamespace() { return targetNamespace; }
    public void setTargetNamespace(String v) { this.targetNamespace = v;}
    
    /** all components of this schema.
      * inclusions come before the other subcomponents,
      * everything else is appended
      */
    public List getComponenets() { return Collections.unmodifiableList(componentList); }

    // -------------------------------------------------------------------------
    //    easy lookup methods for this schema only -- use with caution!!!!!
    // -------------------------------------------------------------------------
    
    public XSDElement getElement(XMLName tname)
    { return (XSDElement)elementMap.get(tname); }
    
    /**
     * Read-only view ordered by local name, through the same comparator as elementMap.
     */
    public Map getElements() { return Collections.unmodifiableMap(elementMap); }
    
    public XSDModelGroupDefn getModelGroupDefn(XMLName tname)
    { return (XSDModelGroupDefn)groupMap.get(tname);}
    
    public Map getModelGroupDefns() { return Collections.unmodifiableMap(groupMap); }

    public XSDAnyType getType(XMLName tname)
    { return (XSDAnyType)typeMap.get(tname);}
    
    public Map getTypes() { return Collections.unmodifiableMap(typeMap); }
    
    /**
     * Collects types from this schema and, recursively, its included and imported schemas into a
     * new HashMap; a later source overwrites an earlier one whose key is equal.
     */
    public Map getAllTypes() throws XSDException {
        HashMap result = new HashMap();
        getAllTypesImpl(result, new IdentityHashMap());
        return result;
    }
    
    private void getAllTypesImpl(Map map, IdentityHashMap visited) throws XSDException {
        // The visited guard lets include or import cycles terminate, and each schema contributes
        // only once.
        if(visited.containsKey(this)) {
            return; // already done.
        }
        visited.put(this, null);
        map.putAll(typeMap);
        
        for(Iterator it = getIncludedSchemas(); it.hasNext(); ) {
            XSDSchema inc = (XSDSchema) it.next();
            inc.getAllTypesImpl(map, visited);
        }
        for(Iterator it = importedSchemas.values().iterator(); it.hasNext(); ) {
            XSDSchema imp = (XSDSchema) it.next();
            // don't look at the schema for schemas
            if (!"http://www.w3.org/2001/XMLSchema".equals(imp.getTargetNamespace())) {
                imp.getAllTypesImpl(map, visited);
            }
        }
    }

    public XSDAttribute getAttribute(XMLName tname)
    { return (XSDAttribute)attributeMap.get(tname);}
    
    public XSDAttributeGroup getAttributeGroup(XMLName tname)
    { return (XSDAttributeGroup)attributeGroupMap.get(tname);}
    
    public Map getAttributes() { return Collections.unmodifiableMap(attributeMap); }
    public Map getAttributeGroups() { return Collections.unmodifiableMap(attributeGroupMap); }

    public XSDNotation getNotation(XMLName tname)
    { return (XSDNotation)notationMap.get(tname);}
    
    public Map getNotations() { return Collections.unmodifiableMap(notationMap); }

//  overrides
    protected void getSubAttributes(List list, boolean verbose)
    {
        // Only settings that are set produce attributes, appended after those from the superclass
        // in a fixed order.
        super.getSubAttributes(list, verbose);
        if (attributeFormDefault != null) {
            list.add(new XSDObjectAttribute("attributeFormDefault", attributeFormDefault.toString()));
        }
        if (blockDefault != null) {
            list.add(new XSDObjectAttribute("blockDefault", blockDefault.toXMLString()));
        }
        if (elementFormDefault != null) {
            list.add(new XSDObjectAttribute("elementFormDefault", elementFormDefault.toString()));
        }
        if(finalDefault != null) {
                list.add(new XSDObjectAttribute("finalDefault", finalDefault.toXMLString()));
        }
        if(targetNamespace != null) {
            list.add(new XSDObjectAttribute("targetNamespace", targetNamespace));
        }
        if(version != null) {
            list.add(new XSDObjectAttribute("version", version));
        }
        if(language != null) {
            // put the lang attribute into the xml namespace
            String xmlLang = getXMLNameAsXML(SchemaTypes.XML_LANG, true);
            list.add(new XSDObjectAttribute(xmlLang, language));
        }
    }
    
    public XSDObjectIterator getChildren() {
        // Iterates the live componentList, so adding or removing components during the iteration
        // causes ArrayList's ConcurrentModificationException.
        return new ChildItrFromList(componentList);
    }
    
    /**
     * Thin adapter from a java.util.Iterator to XSDObjectIterator, with no remove operation.
     */
    protected static class ChildItrFromList implements XSDObjectIterator {
        private final Iterator itr;
        protected ChildItrFromList(List list) {
            this.itr = list.iterator();
        }
        public XSDObject next() { return (XSDObject) itr.next(); }
        public boolean hasNext() { return itr.hasNext(); }
    }
    

    public Object clone()
    {
        // The superclass clone supplies the object; the fields below are then set or replaced for
        // the copy.
        XSDSchema result = (XSDSchema) super.clone();
        result.targetNamespace = this.targetNamespace;
        result.version = this.version;
        result.finalDefault = this.finalDefault;
        result.blockDefault = this.blockDefault;
        result.attributeFormDefault = this.attributeFormDefault;
        result.elementFormDefault = this.elementFormDefault;
        result.language = this.language;
        
        // Cloning and then clearing gives the copy empty maps of the same class; for the TreeMaps
        // this keeps the local-name comparator.
        result.groupMap = (Map) ((HashMap) this.groupMap).clone();
        result.groupMap.clear();
        result.elementMap = (SortedMap) ((TreeMap) this.elementMap).clone();
        result.elementMap.clear();
        result.typeMap = (SortedMap) ((TreeMap) this.typeMap).clone();
        result.typeMap.clear();
        result.attributeMap = (Map) ((HashMap) this.attributeMap).clone();
        result.attributeMap.clear();
        result.attributeGroupMap = (Map) ((HashMap) this.attributeGroupMap).clone();
        result.attributeGroupMap.clear();
        result.notationMap = (Map) ((HashMap) this.notationMap).clone();
        result.notationMap.clear();
        
        // Fresh lists are filled by re-adding cloned components through the add methods, so each
        // clone is parented to the copy and the maps and lists stay in step.
        result.annotationList = new ArrayList(this.annotationList.size());
        result.inclusionList = new ArrayList(this.inclusionList.size());
        result.componentList = new ArrayList(this.componentList.size());
        for(Iterator it = this.componentList.iterator(); it.hasNext(); ) {
            XSDObject next = (XSDObject) it.next();
            if(next instanceof XSDAnnotation) {
                XSDAnnotation cloned = (XSDAnnotation) ((XSDAnnotation) next).clone();
                result.addAnnotation(cloned);
            }
            else if(next instanceof XSDInclusion){
                XSDInclusion cloned = (XSDInclusion) ((XSDInclusion) next).clone();
                try {
                    // A cloned include is loaded again by addInclusion; a failure here becomes an
                    // AssertionError, since clone cannot throw XSDException.
                    result.addInclusion(cloned);
                }
                catch(XSDException e) {
                    throw new weblogic.utils.AssertionError("internal error", e);
                }
            }
            else if(next instanceof XSDElement) {
                XSDElement cloned = (XSDElement) ((XSDElement) next).clone();
                result.addElement(cloned);
            }
            else if(next instanceof XSDAnyType) {
                // if next is an XSDSimpleType or an XSDComplexType
                // then cloned will be as well.
                XSDAnyType cloned = (XSDAnyType) ((XSDAnyType) next).clone();
                // The type clone keeps its concrete class, so simple and complex types stay
                // distinct in the copy.
                result.addType(cloned);
            }
            else if(next instanceof XSDAttribute) {
                XSDAttribute cloned = (XSDAttribute) ((XSDAttribute) next).clone();
                result.addAttribute(cloned);
            }
            else if(next instanceof XSDAttributeGroup) {
                XSDAttributeGroup cloned = (XSDAttributeGroup) ((XSDAttributeGroup) next).clone();
                result.addAttributeGroup(cloned);
            }
            else if(next instanceof XSDNotation) {
                XSDNotation cloned = (XSDNotation) ((XSDNotation) next).clone();
                result.addNotation(cloned);
            }
            else if(next instanceof XSDModelGroupDefn) {
                XSDModelGroupDefn cloned = (XSDModelGroupDefn) ((XSDModelGroupDefn) next).clone();
                result.addModelGroupDefn(cloned);
            }
            else {
                // A component of any other class stops the clone with AssertionError.
                throw new weblogic.utils.AssertionError("unknown type: " + next);
            }
        }
        return result;
    }

}
