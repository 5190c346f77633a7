package weblogic.xml.schema.binding.util.runtime;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import weblogic.utils.Debug;
import weblogic.xml.schema.binding.Serializer;
import weblogic.xml.stream.XMLName;

/**
 * Provides a convenient Object->Counter table to be used with
 * a SOAPObjectSerializer to handle multi-ref.
 *
 * A Entry is not used directly, but merely adapts the dependent
 * object to the related framework.
 * <p>
 * <b>Note</b> this class is not thread-safe.
 */
public final class ObjectRefTable {
  
  private static final boolean ASSERT = false;

  /**
   * Can't use regular hash/map, because it calls equals on
   * the object, and we need physical equality.
   */
  private IdentityHashMap table = new IdentityHashMap();

  /**  temporary holder of the first object inserted into table
   * Needed to handle possible cyclic reference
   */
  private Object firstObject = null;
  private int xmlIdCount = 0;

  private static final String ID_PREFIX = "ID_";


  public void put(Object obj, Entry entry) {
    if(entry == null) {
      throw new IllegalArgumentException("entry cannot be null");
    }

    table.put(obj, entry);
    entry.setXmlId(++xmlIdCount);
  }

  public Entry get(Object obj) {
    return (Entry) table.get(obj);
  }

  public Entry remove(Object obj)
  {
    return (Entry) table.remove(obj);
  }

  public boolean containsKey(Object obj) {
    return table.containsKey(obj);
  }

  public void clear() {
    table.clear();
  }

  public int size() {
    return table.size();
  }

  public Iterator getMultiRefObjects()
  {
    return new MultiRefIterator();
  }

  class MultiRefIterator
    implements Iterator
  {
    private Iterator base_itr;
    private Object nextObj = null;
  
    MultiRefIterator()
    {
      base_itr = table.entrySet().iterator();
      updateNext();
    }

    public boolean hasNext()
    {
      return (nextObj != null);
    }

    public Object next()
    {
      Object tObj = nextObj;
      updateNext();
      return tObj;
    }

    public void remove()
    {
      throw new AssertionError("remove not supported");
    }

    private void updateNext()
    {
      while(base_itr.hasNext()) {
        Map.Entry entry = (Map.Entry) base_itr.next();
        Object val = entry.getValue();
        int refcnt = ((Entry) val).getRefCnt();
        if(refcnt > 1) {
          nextObj = entry.getKey();
          return;
        }
      }
      // no more to return
      nextObj = null;
    }
  }

  /** debug dump routine */
  public void dump(PrintStream out) {
    out.println("ObjectRefTable size=" + size());
    Iterator i = table.keySet().iterator();
    while(i.hasNext()) {
      Object key = i.next();
      Debug.assertion(containsKey(key));
      Entry entry = get(key);
      if(entry==null) {
        throw new AssertionError("ENTRY is null for " + key);
      }

      int refcnt = entry.getRefCnt();
      out.println(
        "REF_CNT=" + refcnt +
        " IDHC=" + System.identityHashCode(key) +
        "\tKEY=" + key);
    }
  }

  /** testing and debugging */
  public static void main(String [] args)
    throws Exception
  {
    Integer i = new Integer(5);
    String key1 = i.toString();
    String key2 = i.toString();

    ObjectRefTable ot = new ObjectRefTable();
    ot.put(key1, new Entry());
    Debug.assertion(ot.containsKey(key1) == true);
    ot.put(key2, new Entry());
    Debug.assertion(ot.containsKey(key2) == true);
    Debug.assertion(ot.size() == 2);
    System.out.println("SIZE=" + ot.size());
    ot.remove(key1);
    Debug.assertion(ot.containsKey(key1) == false);
    Debug.assertion(ot.size() == 1);
    ot.clear();
    Debug.assertion(ot.size() == 0);
  }

  /**
   * Entry is used to track MulitRef state.
   * In particular, tracks the refCount, the Serializer and any children.
   */
  public static class Entry {
    private int refCnt = 0;
    private Serializer serializer = null;
    private List children = new ArrayList(8);
    private int xmlId;
    private XMLName name;

    /** @return current id in [1,N]  */
    public int getXmlId() {
      return xmlId;
    }

    public String getXmlIdString() {
      return ID_PREFIX + xmlId;
    }


    /** sets the current id */
    private void setXmlId(int xmlId) {
      this.xmlId = xmlId;
    }


    public void incrementRefCnt() {
      refCnt++;
    }

    public void zeroRefCnt() {
      refCnt = 0;
    }


    public void decrementRefCnt() {
      refCnt--;
    }

    public int getRefCnt() {
      return refCnt;
    }

    public void addChild(Object child) {
      children.add(child);
    }

    public Serializer getSerializer() {
      return serializer;
    }

    public void setSerializer(Serializer serializer) {
      this.serializer = serializer;
    }

    public List getChildren() {
      return children;
    }

    public Object getChild(int i) {
      return children.get(i);
    }

    public XMLName getName() {
      return name;
    }

    public void setName(XMLName name) {
      this.name = name;
    }

  }
}
