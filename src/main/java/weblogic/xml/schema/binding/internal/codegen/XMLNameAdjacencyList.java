/*
 * Records directed edges between XML names, keeping for each source name an insertion-ordered set
 * of targets; a repeated edge is stored once and null endpoints are rejected.
 */
package weblogic.xml.schema.binding.internal.codegen;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import weblogic.utils.PlatformConstants;
import weblogic.xml.stream.XMLName;

class XMLNameAdjacencyList {
  private final Map fromMap = new HashMap();

  public void put(XMLName from, XMLName to) {
    if (from == null || to == null) {
      throw new IllegalArgumentException("no nulls allowed");
    }

    // The target set is created on first use of a source name.
    getVerticesSet(from).add(to);
  }

  public Collection getVertices(XMLName from) {
    if (from == null) {
      throw new IllegalArgumentException("no nulls allowed");
    }
    
    // The stored set itself is returned, so later put calls show through it; unknown names get the
    // shared immutable empty set.
    Set subList = (Set)fromMap.get(from);
    
    if (subList == null) {
      return Collections.EMPTY_SET;
    }
    
    return subList;
  }

  private Set getVerticesSet(XMLName from) {
    Set subList = (Set)fromMap.get(from);
    
    if (subList == null) {
      subList = createNewVertexSet();
      fromMap.put(from, subList);
    }
    
    return subList;
  }
  
  /**
   * Subclasses can override this to change the set type; the default keeps insertion order.
   */
  protected Set createNewVertexSet() {
    return new LinkedHashSet();
  }
  
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("XMLNameAdjacencyList{");
    sb.append(PlatformConstants.EOL);
    // Source names print in HashMap order, which is unspecified; targets print in set order.
    for (Iterator i = fromMap.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry e = (Map.Entry)i.next();
      XMLName n = (XMLName)e.getKey();
      Set s = (Set)e.getValue();
      sb.append(n).append(" => ").append(s).append(PlatformConstants.EOL);
    }
    sb.append("}");
    return sb.toString();
  }

}
