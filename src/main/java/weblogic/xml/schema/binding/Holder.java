package weblogic.xml.schema.binding;

/**
 * A JAX-RPC holder whose value can also be read and set as an Object.
 */
public interface Holder extends javax.xml.rpc.holders.Holder
{
  public Object getValue();
  public void setValue(Object value);
}
