/*
 * Models an annotation element as an ordered list of XSDAnnotationInfo children, each of which is
 * given this annotation as its parent when added. Callers read the list through an unmodifiable
 * view or through the XSDObjectIterator from getChildren, and both read the live list.
 */
package weblogic.xml.schema.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import weblogic.xml.stream.XMLName;

/**
 * model of an <annotation> element.
 *
 */
public class XSDAnnotation extends XSDObject implements Cloneable
{
  private List annotationInfoList;

  public XSDAnnotation() {
    annotationInfoList = new ArrayList();
  }

  public void addAnnotationInfo(XSDAnnotationInfo annotationInfo)
  {
    annotationInfoList.add(annotationInfo);

    // set the parent
    annotationInfo.setParent(this);
  }

  public void removeAnnotationInfo(XSDAnnotationInfo annotationInfo)
  {
    // Only the list entry is removed; the removed info's parent field is not touched here.
    annotationInfoList.remove(annotationInfo);
  }

  /**
   * return a collection of {@link XSDAnnotationInfo} instances.
   * The collection will be unmodifiable.
   */
  public List getAnnotationInfoList()
  {
    return Collections.unmodifiableList(annotationInfoList);
  }

  /* -----------------------------------------------------------------
     XSDObject methods
   */

  public int getTypeCode()
  {
    return 12;
  }

  protected XMLName getXSDTypeName()
  {
    return SchemaTypes.ANNOTATION_ENAME;
  }

    public XSDObjectIterator getChildren() {
        return new ChildItr();
    }

    private class ChildItr implements XSDObjectIterator {
        /**
         * The iterator is taken when the ChildItr is created, so adding or removing infos before
         * the walk ends makes next throw ConcurrentModificationException.
         */
        Iterator itr = annotationInfoList.iterator();
        public XSDObject next() {
            return (XSDObject)itr.next();
        }

        public boolean hasNext() {
            return itr.hasNext();
        }
    }

    public Object clone() {
        final XSDAnnotation clone = (XSDAnnotation) super.clone();
        if(annotationInfoList == null) {
            clone.annotationInfoList = null;
        } else {
            // Shallow copy: the clone gets its own list, but the XSDAnnotationInfo objects are
            // shared and still have the original annotation as their parent.
            clone.annotationInfoList = (List)((ArrayList)annotationInfoList).clone();
        }
        return clone;
    }

}
