/*
 * Holds minOccurs and maxOccurs as BigInteger values, with a separate unbounded flag. The minSet
 * and maxSet flags record whether a setter was called, and the constructors leave both false. The
 * constructors swap 0 and 1 for the shared BigInteger.ZERO and ONE, while the setters reject
 * negative values. clone copies every field, and sharing the immutable BigInteger values between
 * copies is harmless.
 */
package weblogic.xml.schema.model;

import java.math.BigInteger;

public class ParticleImpl implements XSDParticle, Cloneable {
    private BigInteger maxOccurs = null;
    private BigInteger minOccurs = null;
    private boolean isMaxUnbounded = false;
    private boolean minSet = false;
    private boolean maxSet = false;
    
    /**
     * A null argument stays null, because ZERO.equals(null) and ONE.equals(null) are both false.
     * Values set here do not count as set.
     */
    ParticleImpl (BigInteger minOccurs, BigInteger maxOccurs) {
        this.minOccurs = optimalBigInteger(minOccurs);
        this.maxOccurs = optimalBigInteger(maxOccurs);
    }
    
    ParticleImpl (long minOccurs, long maxOccurs) {
        this.minOccurs = createBigInteger(minOccurs);
        this.maxOccurs = createBigInteger(maxOccurs);
    }
    
    private static BigInteger createBigInteger(long currentValue) {
	if(currentValue == 0)
	    return BigInteger.ZERO;
	else if (currentValue == 1)
	    return BigInteger.ONE;
	else
	    return BigInteger.valueOf(currentValue);
    }

    private static BigInteger optimalBigInteger(BigInteger maxOccurs) {
	if(BigInteger.ZERO.equals(maxOccurs))
	    return BigInteger.ZERO;
	else if (BigInteger.ONE.equals(maxOccurs))
	    return BigInteger.ONE;
	else
	    return maxOccurs;
    }

    public BigInteger getMaxOccurs() {
      return maxOccurs;
    }

    public void setMaxOccurs(long maxOccurs) {
	setMaxOccurs(BigInteger.valueOf(maxOccurs));
    }

    public void setMaxOccurs(BigInteger maxOccurs) {
	// BigInteger.compareTo returns -1, 0 or 1, so -1 means negative. A null argument throws
	// NullPointerException.
	if (maxOccurs.compareTo(BigInteger.ZERO) == -1) //maxOccurs is less than 0
	    throw new IllegalArgumentException("maxOccurs cannot be negative");
	this.maxOccurs = maxOccurs;
        // Marks the maximum as explicitly given, which the constructors never do.
        maxSet = true;
    }

    public BigInteger getMinOccurs() {
	return minOccurs;
    }

    public void setMinOccurs(long minOccurs) {
	setMinOccurs( BigInteger.valueOf(minOccurs));
    }

    public void setMinOccurs(BigInteger minOccurs) {
	if (minOccurs.compareTo(BigInteger.ZERO) == -1) //minOccurs is less than 0
	    throw new IllegalArgumentException("minOccurs cannot be negative");
	this.minOccurs = minOccurs;
        minSet = true;
    }

    public boolean isMinSet() {
        return minSet;
    }

    public boolean isMaxSet() {
        return maxSet;
    }


    public boolean isMaxUnbounded() {
	return isMaxUnbounded;
    }

    /**
     * Either true or false marks maxSet, and maxOccurs is left as it was, so the numeric maximum
     * and the unbounded flag are independent.
     */
    public void setMaxUnbounded(boolean isMaxUnbounded) {
	this.isMaxUnbounded = isMaxUnbounded;
        maxSet = true;

    }

  public Object clone() {
        try {
            // super.clone already copies every field, including minSet, maxSet and isMaxUnbounded.
            ParticleImpl p = (ParticleImpl) super.clone();
            p.maxOccurs = maxOccurs;
            p.minOccurs = minOccurs;
            return p;
        } catch (CloneNotSupportedException e) {
            // shouldnt happen, since ParticleImpl implements Cloneable
            throw new weblogic.utils.AssertionError("internal error");
        }
    }

}
