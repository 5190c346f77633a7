/*
 * Maps XML Schema facet element names to fixed integer codes 1 through 12, held in a static map
 * built once when the class loads. getFacetType wraps the incoming XMLName in an ExpName so the
 * lookup uses the same key type as the map.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.HashMap;
import java.util.Map;

import weblogic.xml.schema.model.ExpName;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.stream.XMLName;

public final class FacetUtils {


  private static final Map facetCodeMap = createFacetCodeMap();

  static int getFacetType(XMLName name) {
    // map it to the map's key type
    ExpName tempKey = new ExpName(name);

    Integer code = (Integer)facetCodeMap.get(tempKey);

    // Unknown names give -1. For example, a pattern element name yields 4, and a non-facet name
    // yields -1.
    return (code != null) ? code.intValue() : -1;
  }

  // maps each facet element name to its numeric facet code
  private static Map createFacetCodeMap() {
    // Initial capacity 23 holds the twelve entries below without resizing.
    Map map = new HashMap(23);
    
    map.put(SchemaTypes.LENGTH_ENAME, new Integer(1));
    map.put(SchemaTypes.MINLENGTH_ENAME, new Integer(2));
    map.put(SchemaTypes.MAXLENGTH_ENAME, new Integer(3));
    map.put(SchemaTypes.PATTERN_ENAME, new Integer(4));
    map.put(SchemaTypes.ENUMERATION_ENAME, new Integer(5));
    map.put(SchemaTypes.WHITESPACE_ENAME, new Integer(6));
    map.put(SchemaTypes.MAXINCLUSIVE_ENAME, new Integer(7));
    map.put(SchemaTypes.MAXEXCLUSIVE_ENAME, new Integer(8));
    map.put(SchemaTypes.MINEXCLUSIVE_ENAME, new Integer(9));
    map.put(SchemaTypes.MININCLUSIVE_ENAME, new Integer(10));
    map.put(SchemaTypes.TOTALDIGITS_ENAME, new Integer(11));
    map.put(SchemaTypes.FRACTIONDIGITS_ENAME, new Integer(12));

    return map;
  }

}
