/*
 * Serializes an in-memory schema model back to XML by turning each model object into start and end
 * element events and adding them to an XML output stream. A schema document is written as its
 * start-document event, any initial processing instruction, the schema tree and the end-document
 * event, in that order. outputXSDObject walks the tree depth first, recursing into children but
 * replaying stored events for annotations instead. Two per-instance flags, for prefix handling and
 * annotation attributes, are captured into every start event. A command-line entry reads a schema
 * file, parses it and rewrites it to a file or standard output.
 */
package weblogic.xml.schema.model.writer.internal;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.InputSource;

import weblogic.utils.Debug;
import weblogic.xml.babel.stream.XMLDataWriter;
import weblogic.xml.babel.stream.XMLInputStreamBase;
import weblogic.xml.babel.stream.XMLOutputStreamBase;
import weblogic.xml.babel.stream.XMLWriter;
import weblogic.xml.schema.model.SchemaDocument;
import weblogic.xml.schema.model.XSDAnnotationInfo;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDObjectIterator;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.parser.XSDParser;
import weblogic.xml.schema.model.parser.XSDParserFactory;
import weblogic.xml.schema.model.writer.XSDWriter;
import weblogic.xml.stream.ProcessingInstruction;
import weblogic.xml.stream.StartDocument;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

public final class XSDWriterBase
  implements XSDWriter
{
  /**
   * These are copied into each XSDStartElement when it is created, so changing them affects only
   * later writes.
   */
  private boolean writeAnnotationAttributes = true;
  private boolean trustPrefixs              = true;

  private static final boolean unbuffered = false;

  private static final boolean DEBUG = false;


  XSDWriterBase()
  {
  }

  public boolean getWriteAnnotationAttributes() {
    return writeAnnotationAttributes;
  }

  public void setWriteAnnotationAttributes(boolean writeAnnotationAtts) {
    writeAnnotationAttributes = writeAnnotationAtts;
  }

  public boolean getTrustPrefixs() {
    return trustPrefixs;
  }

  public void setTrustPrefixs(boolean trustPrefixs) {
    this.trustPrefixs = trustPrefixs;
  }


  /**
   * A bare schema is written as its element tree alone, with no document events around it.
   */
  public void outputSchema(XMLOutputStream stream, XSDSchema schema)
    throws XMLStreamException
  {
    outputXSDObject(stream, schema);
  }

  public void outputSchema(XMLOutputStream stream, SchemaDocument schemaDoc)
    throws XMLStreamException
  {
    // The start-document event is passed on here without a check, whereas writeSchema skips a null
    // one.
    StartDocument start = schemaDoc.getStartDocument();
    outputElement(start, stream);

    // now, just flush out the initial PI
    ProcessingInstruction pi = schemaDoc.getInitialProcessingInstruction();

    if (pi != null) {
      outputElement(pi, stream);
    }

    outputSchema(stream, schemaDoc.getSchema());

    outputElement(schemaDoc.getEndDocument(), stream);
  }


  ////////////////////////////////////////////////////////////////
  // MAIN

  /**
   * Entry point: reads a schema file and writes it to a file or to standard output.
   */
  public static void main(String[] args)
    throws Exception
  {
    // args[0] is the input schema path. An optional args[1] names the output file; otherwise
    // output goes to standard output through an auto-flushing PrintWriter.
    FileReader r = new FileReader(args[0]);
    Writer w = null;
    if (args.length > 1) {
      w = new FileWriter(args[1]);
    } else {
      w = new PrintWriter(System.out, true);
    }

    // The whole file is read into memory one char at a time and then handed to the parser as a
    // StringReader. 4096 is only the buffer's starting capacity, and it grows as needed.
    StringBuffer buf = new StringBuffer(4096);

    // read the schema file
    int ch = 0;
    try {
      while ((ch = r.read()) >= 0) {
        buf.append((char) ch);
      }
    } finally {
      r.close();
    }

    String schema = buf.toString();
    StringReader sr = new StringReader(schema);

    XSDWriterBase parserAccess = new XSDWriterBase();
    try {
      parserAccess.parseAndWrite(sr, w);
    } finally {
      // Only a FileWriter opened here is closed; standard output is left open.
      if (args.length > 1) {
        w.close();
      }
    }
  }


  //========================================================================
  // Private Methods
  //========================================================================

  private void parseAndWrite(Reader reader, Writer writer)
    throws XMLStreamException, XSDException
  {
    // Parses the reader with the factory's parser over an XMLInputStreamBase, then writes the
    // resulting document to writer.
    XSDParser parser = XSDParserFactory.newInstance().createXSDParser();

    InputSource input = new InputSource(reader);

    XMLInputStreamBase fast = new XMLInputStreamBase();
    fast.open(input);
    SchemaDocument document = parser.parseSchema(fast);

    XSDWriterBase writerBase = new XSDWriterBase();
    writeSchema(document, writer);
  }


  private void writeSpeedTest(SchemaDocument document)
    throws XMLStreamException, IOException
  {

    System.out.println("============== BEGIN speed test ==============");
    // Times TRIALS complete writes of the same document and prints the total and per-iteration
    // milliseconds; for example, 5000 ms over 10000 trials prints 0.5.
    long start = System.currentTimeMillis();
    int TRIALS = 10000;
    for (int i = 0; i < TRIALS; i++) {
      writeSchema(document, new FileWriter("/dev/null"));
    }
    long end = System.currentTimeMillis();
    System.out.println("============== END   speed test ==============");
    long delta = (end - start);
    System.out.println("milliseconds: " + delta + " trials: " + TRIALS);
    System.out.println("milliseconds PER iteration: " +  (delta / ((double)TRIALS)) );
  }

  // write the schema
  private void writeSchema(SchemaDocument document, Writer writer)
    throws XMLStreamException
  {
    // Output goes through XMLDataWriter's debug writer with whitespace normalization turned off.
    XMLWriter base = XMLDataWriter.getDebugWriter(writer);
    base.setNormalizeWhiteSpace(false);
    XMLOutputStream stream = new XMLOutputStreamBase(base);

    StartDocument startDoc = document.getStartDocument();
    // A missing start-document event is skipped rather than added to the stream.
    if (startDoc != null) {
      outputElement(startDoc, stream);
    }

    // now, just flush out the initial PI
    ProcessingInstruction pi = document.getInitialProcessingInstruction();
    if (pi != null) {
      outputElement(pi, stream);
    }

    XSDSchema schema = document.getSchema();

    outputSchema(stream, schema);

    outputElement(document.getEndDocument(), stream);

    // Flushing pushes buffered output to writer before returning; the writer itself is not closed
    // here.
    stream.flush();
  }


  private void outputElement(XMLEvent event, XMLOutputStream stream)
    throws XMLStreamException
  {
    stream.add(event);

  } // outputElement



  private void outputXSDObject(XMLOutputStream stream, XSDObject obj)
    throws XMLStreamException
  {
    Debug.assertion(obj != null);

    // Each object yields a start event, then its content, then a matching end event, so nesting in
    // the output mirrors the model tree.
    XSDStartElement se = new XSDStartElement(obj,
                                             trustPrefixs,
                                             writeAnnotationAttributes);
    outputElement(se, stream);

    // Skip children if it's an XSDAnnotationInfo object;
    // its stored stream events are written instead.
    if (obj instanceof XSDAnnotationInfo)
    {
      // Annotation content is held as a list of stream events, which are written as they are
      // between the annotation's own start and end tags; its model children are not visited.
      List annotationElements = ((XSDAnnotationInfo)obj).getStreamElements();
      for (Iterator i = annotationElements.iterator(); i.hasNext();)
      {
        outputElement((XMLEvent)i.next(), stream);
      }
    }
    else
    {
      // get contents.
      XSDObjectIterator iter = obj.getChildren(true);
      // A null iterator leaves the element empty, so only its start and end tags are written.
      if (iter != null) {
        while (iter.hasNext()) {
          XSDObject child = iter.next();
          outputXSDObject(stream, child);
        } // while
      } // if
    }

    XSDEndElement ee = new XSDEndElement(obj);
    outputElement(ee, stream);

  } // outputXSDObject

} // XSDWriterBase
