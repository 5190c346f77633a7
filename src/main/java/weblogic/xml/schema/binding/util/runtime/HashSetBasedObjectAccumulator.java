package weblogic.xml.schema.binding.util.runtime;

import java.util.Collection;
import java.util.HashSet;

/** An ObjectAccumulator based on HashSet. */
public final class HashSetBasedObjectAccumulator
  extends ObjectAccumulator
{
  private static final boolean ASSERT = false;

  public HashSetBasedObjectAccumulator(Class componentType,
    int initialCapacity)
  {
    super(componentType, initialCapacity);
  }

  public HashSetBasedObjectAccumulator(Class componentType)
  {
    super(componentType);
  }

  /** Allocates a new hash set 
   * @param initialCapacity ignored
   * @return the HashSet created
   */
  protected Collection createNewStore(int initialCapacity)
  {
    return new HashSet();
  }

  /** 
   * @return the HashSet created during allocation
   */
  public HashSet getHashSetStore()
  {
    return (HashSet) store;
  }
}
