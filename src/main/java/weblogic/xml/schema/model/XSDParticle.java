package weblogic.xml.schema.model;

import java.math.BigInteger;

/**
 * A particle: an element, a wildcard, a model group or a model group
 * reference, with its minOccurs and maxOccurs.
 */
public interface XSDParticle extends Cloneable {

    BigInteger getMaxOccurs();

    void setMaxOccurs(BigInteger maxOccurs);

    BigInteger getMinOccurs();

    void setMinOccurs(BigInteger minOccurs);

    /** true if minOccurs was given */
    boolean isMinSet();

    /** true if maxOccurs was given */
    boolean isMaxSet();

    boolean isMaxUnbounded();

    void setMaxUnbounded(boolean maxUnbounded);

    Object clone();
}
