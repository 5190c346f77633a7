package weblogic.xml.schema.binding.util.runtime;

/** A helper for creating the appropriate Accumulator
 * for a given java type.
 */
public final class AccumulatorFactory
{
  /** Examines the type provided and creates an appropriate Accumulator
   * to hold values of that type.
   * @param componentType the type to hold.  May be primitive.
   * @return the Accumulator to hold data described by componentType
   */
  public static Accumulator createAccumulator(Class componentType)
  {
    return createAccumulator(componentType, 16);
  }

  /** Examines the type provided and creates an appropriate Accumulator
   * to hold values of that type.
   * @param componentType the type to hold.  May be primitive.
   * @param initialCapacity the initial capacity of the Accumulator
   * @return the Accumulator to hold data described by componentType
   */
  public static Accumulator createAccumulator(Class componentType,
    int initialCapacity)
  {
    if(componentType.isPrimitive()) {
      if(Integer.TYPE.equals(componentType)) {
        return new IntList(initialCapacity);
      } else if(Short.TYPE.equals(componentType)) {
        return new ShortList(initialCapacity);
      } else if(Long.TYPE.equals(componentType)) {
        return new LongList(initialCapacity);
      } else if(Float.TYPE.equals(componentType)) {
        return new FloatList(initialCapacity);
      } else if(Double.TYPE.equals(componentType)) {
        return new DoubleList(initialCapacity);
      } else if(Byte.TYPE.equals(componentType)) {
        return new ByteList(initialCapacity);
      } else if(Boolean.TYPE.equals(componentType)) {
        return new BooleanList(initialCapacity);
      } else if(Character.TYPE.equals(componentType)) {
        return new CharList(initialCapacity);
      } else {
        throw new weblogic.utils.AssertionError("unknown primitive type: " + componentType);
      }
    }

    if(String.class.equals(componentType)) {
      return new StringList(initialCapacity);
    } else {
      return new ObjectAccumulator(componentType, initialCapacity);
    }
  }
}
