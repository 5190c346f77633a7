/*
 * An XMLEvent exposing a processing instruction's target and data as separate strings.
 */
package weblogic.xml.stream;

/**
 * A processing instruction.
 */
public interface ProcessingInstruction extends XMLEvent {

  String getTarget();

  String getData();
}
