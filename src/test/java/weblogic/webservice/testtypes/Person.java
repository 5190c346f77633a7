/*
 * A bean with a name, a nested Address and an array of phone strings, giving autotype a nested
 * type and an array to map.
 */
package weblogic.webservice.testtypes;

public class Person {
  private String name;
  private Address address;
  private String[] phones;

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public Address getAddress() { return address; }
  public void setAddress(Address address) { this.address = address; }
  public String[] getPhones() { return phones; }
  public void setPhones(String[] phones) { this.phones = phones; }
}
