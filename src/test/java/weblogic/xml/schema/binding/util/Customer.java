/*
 * A plain bean with a String name and an int zip, each read and written only through its own
 * getter and setter pair.
 */
package weblogic.xml.schema.binding.util;

/** a bean java2xsd maps in BindToolTest */
public class Customer {
  private String name;
  private int zip;

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public int getZip() { return zip; }
  public void setZip(int zip) { this.zip = zip; }
}
