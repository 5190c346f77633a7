package weblogic.xml.schema.binding.util.runtime;

/** Collects values one by one and gives them back as an array. */
public interface Accumulator
{
  /** Adds a value; primitive lists take the wrapper object. */
  public void append(Object o);

  /** @return an array holding exactly the values appended */
  public Object getFinalArray();
}
