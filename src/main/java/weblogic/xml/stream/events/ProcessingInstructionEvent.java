/*
 * Holds the target and data of a processing instruction as an event and prints it back in <?target
 * data?> form.
 */
package weblogic.xml.stream.events;

import weblogic.xml.stream.Location;
import weblogic.xml.stream.ProcessingInstruction;

/**
 * A processing instruction.
 */
public class ProcessingInstructionEvent extends ElementEvent
  implements ProcessingInstruction
{
  private final String target;
  private final String data;

  public ProcessingInstructionEvent(String target, String data,
                                    Location location) {
    super(PROCESSING_INSTRUCTION, null, location);
    this.target = target;
    this.data = data;
  }

  public String getTarget() { return target; }

  public String getData() { return data; }

  public String toString() {
    // Null data drops the separating space as well, giving <?target?>; empty data still prints the
    // space before ?>.
    return "<?" + target + (data == null ? "" : " " + data) + "?>";
  }
}
