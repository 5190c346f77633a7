package weblogic.xml.schema.binding.util.runtime;

import java.util.Collection;
import java.util.LinkedList;

/** An ObjectAccumulator based on LinkedList. */
public final class LinkedListBasedObjectAccumulator
  extends ObjectAccumulator
{
  private static final boolean ASSERT = false;

  public LinkedListBasedObjectAccumulator(Class componentType, int initialCapacity)
  {
    super(componentType, initialCapacity);
  }

  public LinkedListBasedObjectAccumulator(Class componentType)
  {
    super(componentType);
  }

  /** Allocates a new LinkedList 
   * @param initialCapacity ignored
   * @return the LinkedList created
   */
  protected Collection createNewStore(int initialCapacity)
  {
    return new LinkedList();
  }

  /** 
   * @return the LinkedList created during allocation
   */
  public LinkedList getLinkedListStore()
  {
    return (LinkedList) store;
  }
}
