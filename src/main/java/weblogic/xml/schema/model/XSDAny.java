/*
 * Models an any wildcard that is also a particle, forwarding every occurrence getter and setter to
 * a ParticleImpl created with both of its counts set to 1.
 */
package weblogic.xml.schema.model;

import java.math.BigInteger;
import java.util.List;

import weblogic.xml.stream.XMLName;

/**
 * XSD <any> element.
 *
 */
public class XSDAny extends XSDWildcard
  implements XSDParticle, Cloneable
{

  /**
   * Held per instance and copied in clone; without that copy a clone would share its occurrence
   * settings with the original.
   */
  private ParticleImpl particleInfo = new ParticleImpl(1l, 1l);

  public int getTypeCode() {
    return 18;
  }

  protected XMLName getXSDTypeName() {
      return SchemaTypes.ANY_ENAME;
  }

  public BigInteger getMaxOccurs() {
    return particleInfo.getMaxOccurs();
  }

  public void setMaxOccurs(BigInteger maxOccurs) {
    particleInfo.setMaxOccurs(maxOccurs);
  }

  public BigInteger getMinOccurs()  {
    return particleInfo.getMinOccurs();
  }

  public void setMinOccurs(BigInteger minOccurs) {
    particleInfo.setMinOccurs(minOccurs);
  }

  public boolean isMinSet() {
    return particleInfo.isMinSet();
  }

  public boolean isMaxSet()  {
    return particleInfo.isMaxSet();
  }

  public boolean isMaxUnbounded()  {
    return particleInfo.isMaxUnbounded();
  }

  public void setMaxUnbounded(boolean maxUnbounded)
  {
    particleInfo.setMaxUnbounded(maxUnbounded);
  }

  protected void getSubAttributes(List list, boolean debug) {
    super.getSubAttributes(list, debug);
    // The wildcard attributes come first from the superclass, and then addParticleAttributues
    // appends the particle attributes for this object.
    addParticleAttributues(list, this);
  }

    public Object clone() {
        final XSDAny clone = (XSDAny)super.clone();
        clone.particleInfo = (ParticleImpl)particleInfo.clone();
        return clone;
    }

}
