package weblogic.xml.schema.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the map of known built-in simple types.
 */
final public class XSDBuiltinSimpleTypes {

    /**
     * Returns an immutable map of built-in types. Keys are the type names
     * and values are XSDBaseSimpleType objects.
     */
    public static Map getBuiltinTypes() {
        return Collections.unmodifiableMap(builtinTypeMap);
    }

    /**
     * Takes a base simple type representing a builtin type and adds it to
     * the builtin type map, keyed by its name.
     */
    private static void addTypeToMap(XSDBaseSimpleType simpleType) {
        builtinTypeMap.put(simpleType.getXMLName(), simpleType);
    }

    private static final boolean DEBUG = true;

    private static final Map builtinTypeMap = new HashMap();

}
