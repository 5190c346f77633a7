package weblogic.xml.schema.binding.util.runtime;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;

/** a template type Object Accumulator. */
public class ObjectAccumulator
  implements Accumulator 
{
  protected final Collection store;
  private final Class componentType;

  public ObjectAccumulator(Class componentType, int initialCapacity)
  {
    if(componentType.isPrimitive()) {
      throw new IllegalArgumentException("component_type " +
        "cannot be a primitive type");
    }
    this.componentType = componentType;
    store = createNewStore(initialCapacity);
  }

  /** Allocates a new (array) list
   * store
   * @param initialCapacity the initial capacity of the collection
   * @return a collection into which objects can be placed
   */
  protected Collection createNewStore(int initialCapacity)
  {
    return new ArrayList(initialCapacity);
  }

  public ObjectAccumulator(Class componentType)
  {
    this(componentType, 16);
  }

  /** Adds an Object or entity of the declared type to this accumulator.
   * @param o the object to store
   */
  public void append(Object o) 
  {
    if(o != null && !componentType.isAssignableFrom(o.getClass())) {
      String msg = "Invalid type: " + o.getClass().getName() +
        " expecting: " + componentType.getName();
      throw new IllegalArgumentException(msg);
    }
    store.add(o);
  }
  
  /** syntax sugar
   * @return the type defined 
   */
  public Object getFinalArray()
  {
    Object [] tmp = (Object []) Array.newInstance(componentType, store.size());
    return store.toArray(tmp);
  }

  /** Exposes the local collection
   * @return the store
   */
  public Collection getStore() 
  {
    return store;
  }

}
