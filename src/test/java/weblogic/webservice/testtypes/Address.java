/*
 * A bean with a street and a zip code, used as a nested type by Person.
 */
package weblogic.webservice.testtypes;

public class Address {
  private String street;
  private int zip;

  public String getStreet() { return street; }
  public void setStreet(String street) { this.street = street; }
  public int getZip() { return zip; }
  public void setZip(int zip) { this.zip = zip; }
}
