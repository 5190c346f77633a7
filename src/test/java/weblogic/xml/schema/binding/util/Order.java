/*
 * A bean with six private properties, each read and written through its own getter and setter.
 * Between them they cover a primitive, a string, a string array, a nested Customer bean, a Date
 * and a raw List, so a mapping meets one property of each kind.
 */
package weblogic.xml.schema.binding.util;

import java.util.Date;
import java.util.List;

/** a bean java2xsd maps in BindToolTest */
public class Order {
  private int quantity;
  private String item;
  private String[] notes;
  private Customer customer;
  private Date placed;
  /**
   * The List is raw, so nothing in the class says what type its entries have.
   */
  private List lines;

  public int getQuantity() { return quantity; }
  public void setQuantity(int quantity) { this.quantity = quantity; }
  public String getItem() { return item; }
  public void setItem(String item) { this.item = item; }
  public String[] getNotes() { return notes; }
  public void setNotes(String[] notes) { this.notes = notes; }
  public Customer getCustomer() { return customer; }
  public void setCustomer(Customer customer) { this.customer = customer; }
  public Date getPlaced() { return placed; }
  public void setPlaced(Date placed) { this.placed = placed; }
  public List getLines() { return lines; }
  public void setLines(List lines) { this.lines = lines; }
}
