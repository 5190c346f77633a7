package weblogic.xml.schema.binding.util.runtime;

/** An ObjectAccumulator whose final array is a String[]. */
public final class StringList
  extends ObjectAccumulator
{
  public StringList(int initialCapacity)
  {
    super(String.class, initialCapacity);
  }

  public StringList()
  {
    super(String.class);
  }
}
