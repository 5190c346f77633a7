/*
 * Generates and compiles exception classes for the fault messages of a WebService, one per
 * distinct fault name. generateException walks ports, operations and faults, keeping the first
 * part of the first fault seen under each name. It then runs a fresh exception generator for each
 * name and collects the produced files. compileStubs compiles all of them in one call into
 * destDir, using the build's compiler and classpath.
 */
package weblogic.webservice.tools.build.internal;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import weblogic.ant.taskdefs.webservices.TaskUtils;
import weblogic.webservice.Message;
import weblogic.webservice.Operation;
import weblogic.webservice.Part;
import weblogic.webservice.Port;
import weblogic.webservice.WebService;
import weblogic.webservice.tools.build.WSBuildException;
import weblogic.webservice.tools.stubgen.ExceptionGen;
import weblogic.webservice.util.jspgen.GenFactory;

/**
 * Helps compiling service fragments.
 */
public class WSDL2ServiceHelper {
  private String destDir;
  private String packageName;
  private boolean keepGenerated;
  
  public WSDL2ServiceHelper(String destDir, String packageName, boolean keepGenerated) {
    this.destDir = destDir;
    this.packageName = packageName;
    this.keepGenerated = keepGenerated;
  }
  
  /**
   * Generate and compile the exception classes for the service's faults.
   */
  public void generateException(WebService webService) throws IOException, WSBuildException {
    // map of msg name vs. message part
    // no duplicate part for a same msg
    HashMap duplicatedMessages = new HashMap();
    // add returns false for a name already seen, so a fault name repeated across operations or
    // ports keeps the part from its first occurrence.
    HashSet duplicatedMessageNames = new HashSet();
    // A set, so a file reported by more than one generator run is compiled only once.
    Set generatedFiles = new HashSet();
    
    Iterator ports = webService.getPorts();
    while (ports.hasNext()) {
      Port port = (Port) ports.next();
      Iterator operations = port.getOperations();
      while (operations.hasNext()) {
        Operation operation = (Operation) operations.next();
        Iterator faults = operation.getFaults();
        while (faults.hasNext()) {
          Message fault = (Message) faults.next();
          // Only the first part of a fault is read, which requires each fault message to have at
          // least one part.
          if (duplicatedMessageNames.add(fault.getName())) {
            // There is no duplication for this fault
            Part part = (Part) fault.getParts().next();
            duplicatedMessages.put(fault.getName(), part);            
          }
        }
      }
    }
    
    Iterator msgs = duplicatedMessageNames.iterator();
    while (msgs.hasNext()) {
      // A new generator is created for each message name, so its getGenerated list covers only
      // that exception.
      ExceptionGen exceptionGen = (ExceptionGen) 
                                  GenFactory.create("weblogic.webservice.tools.stubgen.Exception");
      
      exceptionGen.setPackage(this.packageName);
      exceptionGen.setDestDir(this.destDir);
      
      String messageName = (String) msgs.next();
      Part part = (Part) duplicatedMessages.get(messageName);
      
      // The class is named after the message and built from the part's Java type and part name.
      exceptionGen.visit(messageName,
                         part.getJavaType(),
                         part.getName());
      generatedFiles.addAll(exceptionGen.getGenerated());
    }
    // All collected files are compiled together; with no faults, an empty array is passed.
    compileStubs((String[])generatedFiles.toArray(new String[0]));
  }
  
  /**
   * Compile the generated files into destDir.
   */
  private void compileStubs(String[] generated) throws IOException, WSBuildException {
    String compiler = TaskUtils.getCompiler();
    CompilerHelper helper = new CompilerHelper();
    helper.setCompiler(compiler);
    helper.setCompilerClasspath(Utils.getCompilerClasspath());
    helper.setKeepGenerated(keepGenerated);
    // destDir serves as the directory for the compiled output.
    helper.compileFiles(generated, new File(destDir));
  }
}
