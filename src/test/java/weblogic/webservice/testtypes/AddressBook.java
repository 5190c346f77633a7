package weblogic.webservice.testtypes;

/** A service component: autotype maps the types of its methods. */
public class AddressBook {
  public Person find(String name) { return null; }
  public void add(Person person, int rank) { }
  public Address[] addresses() { return null; }
}
