/*
 * Creates a new TypedClassContext for each XML name passed to createClassContext; nothing is
 * cached or shared.
 */
package weblogic.xml.schema.binding.internal;

import weblogic.xml.schema.binding.ClassContext;
import weblogic.xml.schema.binding.ClassContextFactory;
import weblogic.xml.stream.XMLName;

public class ClassContextFactoryBase extends ClassContextFactory
{

   public ClassContext createClassContext(XMLName name)
   {
      return new TypedClassContext(name);
   }

}
