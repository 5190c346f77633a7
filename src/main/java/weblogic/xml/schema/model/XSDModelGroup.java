/*
 * Models a model group as an ordered list of particles plus occurrence bounds. The bounds live in
 * a ParticleImpl that starts at minOccurs 1 and maxOccurs 1, and every occurrence method forwards
 * to it. Added particles become children in insertion order and have their parent set to this
 * group. Cloning rebuilds the particle list from clones and also clones the bounds.
 */
package weblogic.xml.schema.model;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * If a minOccurs or maxOccurs attribute is missing, the default value, 1, is
 * assumed for that occurrence constraint.
 */
public abstract class XSDModelGroup extends XSDObject implements XSDParticle, Cloneable {

    // constructors ------------------------------------
    public XSDModelGroup() {
        // Both bounds start at 1, the value used when the minOccurs or maxOccurs attribute is
        // absent.
        particleInfo = new ParticleImpl(1L, 1L);
    }


    public List getContentModel() {
        // Read-only view; particles must be added through addParticle so that their parent is set.
        return Collections.unmodifiableList(particles);
    }

    public void addParticle(XSDParticle particle) {
        // Every particle must also be an XSDObject, because its parent is set through that type.
        particles.add(particle);
        ((XSDObject)particle).setParent(this);
    }


    // **************************************************************************
    // Occurrence methods, delegated to particleInfo

    public BigInteger getMaxOccurs() {
        return particleInfo.getMaxOccurs();
    }

    public void setMaxOccurs(BigInteger maxOccurs) {
        particleInfo.setMaxOccurs(maxOccurs);
    }

    public BigInteger getMinOccurs() {
        return particleInfo.getMinOccurs();
    }

    public void setMinOccurs(BigInteger minOccurs) {
        particleInfo.setMinOccurs(minOccurs);
    }

    public boolean isMinSet() {
        return particleInfo.isMinSet();
    }

    public boolean isMaxSet() {
        return particleInfo.isMaxSet();
    }

    public boolean isMaxUnbounded() {
        return particleInfo.isMaxUnbounded();
    }

    public void setMaxUnbounded(boolean maxUnbounded) {
        particleInfo.setMaxUnbounded(maxUnbounded);
    }

    public boolean isMinOccursZero() {
        // Compares with equals, so a null bound counts as not zero; the same holds for the three
        // checks below.
        return BigInteger.ZERO.equals(particleInfo.getMinOccurs());
    }
    public boolean isMaxOccursZero() {
        return BigInteger.ZERO.equals(particleInfo.getMaxOccurs());
    }
    public boolean isMinOccursOne() {
        return BigInteger.ONE.equals(particleInfo.getMinOccurs());
    }
    public boolean isMaxOccursOne() {
        return BigInteger.ONE.equals(particleInfo.getMaxOccurs());
    }

    // misc object support -----------------------------
    protected void getSubAttributes(List list, boolean useNSPrefix) {
        super.getSubAttributes(list, useNSPrefix);
        // The occurrence attributes are written by an inherited helper that reads them through
        // this group's particle methods.
        addParticleAttributues(list, this);
    }

    public XSDObjectIterator getChildren() {
        return new ChildItr();
    }

    private class ChildItr implements XSDObjectIterator {
        /**
         * Wraps the live list iterator, so adding particles during a walk makes it throw
         * ConcurrentModificationException.
         */
        Iterator itr = particles.iterator();

        public XSDObject next() {
            return (XSDObject)itr.next();
        }

        public boolean hasNext() {
            return itr.hasNext();
        }
    }


    // cloner ------------------------------------------

    public Object clone() {
        XSDModelGroup o = (XSDModelGroup)super.clone();
        if (particles==null) {
            o.particles = null;
        } else {
            // Starts a fresh list and fills it through addParticle, so each cloned particle gets
            // the new group as its parent instead of the original.
            o.particles = new ArrayList(particles.size());
            Iterator itr = particles.iterator();
            XSDParticle p;
            while (itr.hasNext()) {
                p = (XSDParticle)itr.next();
                o.addParticle((XSDParticle)p.clone());
            }
        }
        // The bounds are cloned rather than shared between the two groups.
        o.particleInfo = (ParticleImpl)particleInfo.clone();
        return o;
    }

    /* Data members */
    private List particles = new ArrayList();
    private ParticleImpl particleInfo;
}
