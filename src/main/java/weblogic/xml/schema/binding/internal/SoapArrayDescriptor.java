/*
 * Parses and writes SOAP-encoded array type strings, holding the base type name, the rank of each
 * leading bracket group and the sizes given in the last group. createFromXML splits the string at
 * its first and last '['. The text before the first '[' is the base type, each group before the
 * last is reduced to a dimension count by getRank, and the last group is read character by
 * character into sizes. toXML rebuilds the string from the same three fields through
 * doBaseTypeToXML, so parsing and then writing returns forms such as "s:int[,][3,4]", and main
 * checks that round trip over sample strings. The two-argument createFromXML also binds the base
 * type's prefix to a namespace URI.
 */
package weblogic.xml.schema.binding.internal;

import java.util.Map;

import weblogic.utils.Debug;
import weblogic.xml.schema.binding.BindingException;
import weblogic.xml.schema.binding.util.runtime.IntList;
import weblogic.xml.schema.model.ExpName;
import weblogic.xml.stream.XMLName;

/**
 * Describes a SOAP-encoded array type as written in a
 * <code>soapenc:arrayType</code> value, for example
 * <code>"s:int[,][3,4]"</code>. It holds:
 *   <ul>
 *   <li> the base type name (<code>s:int</code>)<br>
 *   <li> the rank of each bracket group before the last one
 *        (<code>{ 2 }</code>)<br>
 *   <li> the sizes given in the last bracket group
 *        (<code>{ 3, 4 }</code>)<br>
 *   </ul>
 */

public final class SoapArrayDescriptor {

  //----------------------------------------------------- private implementation
  /**
   * XML type of the base of the array type, e.g. <code>s:int</code>.
   */
  private XMLName arrayTypeName = null;

  /**
   * Ranks of the bracket groups before the last one. For
   * <code>"s:int[,][,,][4]"</code> these are <code>{2, 3}</code>.
   */
  private IntList arrayTypeRanks = new IntList();

  /**
   * Sizes given in the last bracket group. A negative value marks a
   * dimension whose size is not given.
   */
   private IntList arraySizes = new IntList();
  //----------------------------------------------------- public methods

  /**
   * Create a descriptor for a SOAP array type.<p>
   *
   * @param arrayType the base type of the array. Must not be null.
   * @param ranks ranks of the leading bracket groups
   * @param sizes sizes of the last bracket group
   */
  public SoapArrayDescriptor(XMLName arrayType, int [] ranks, int [] sizes){

    // The name is wrapped in a new ExpName, and the setters read the two arrays value by value
    // into new IntLists, so later writes to the caller's arrays do not reach this object.
    this.arrayTypeName = new ExpName(arrayType);

    setArrayTypeRanks(ranks);
    setArraySizes(sizes);
  }

  /**
   * Create a copy of an existing <code>SoapArrayDescriptor</code>.
   * @param copyFrom the <code>SoapArrayDescriptor</code> to be duplicated.
   *                 Cannot be null
   */
  public SoapArrayDescriptor(SoapArrayDescriptor copyFrom){

    // The getters hand back int arrays that the main constructor reads into fresh lists, so the
    // copy shares no IntList with copyFrom.
    this(copyFrom.getArrayTypeName(), copyFrom.getArrayTypeRanks(),
          copyFrom.getArraySizes());

  }

  /**
   * Used only by createFromXML, which fills the fields itself; until then the name is null and
   * both lists are empty.
   */
  private SoapArrayDescriptor(){}

  //----------------------------------------------------- public methods


  /**
   * Parse a <code>soapenc:arrayType</code> value such as
   * <code>"s:int[,][3]"</code> into a descriptor. The prefix of the base
   * type is not resolved; see {@link #createFromXML(String, Map)}.
   */
  public static SoapArrayDescriptor createFromXML(String arrayType)
    throws BindingException {

      SoapArrayDescriptor sad = new SoapArrayDescriptor();

      // The size loop below stops only on a ']', so a value must close with one.
      if (!arrayType.endsWith("]")) {
        throw new BindingException("invalid arrayType \"" + arrayType +
         "\" -- must end with ]" );

      }

      //first and last '[' of the array description
      int start = arrayType.indexOf('[');
      // With a single bracket group start equals end, so there are no rank groups and the whole
      // group is read as sizes, as for "s:int[3]".
      int end = arrayType.lastIndexOf('[');

      //the base type name, before the first '['
      String tempTypeName= arrayType.substring(0,start);
      // Only the qualified name text is kept here and no namespace URI is bound; the two-argument
      // createFromXML adds the URI.
      sad.arrayTypeName = ExpName.createFromQName(tempTypeName);

      //parse the ranks.
      String intermRank = arrayType.substring(start,end);
      if (end>start) {
        // For "s:int[,][,,][4]" start is 5 and end is 12. s becomes 6 and getRank reads ",]"
        // giving 2, then s jumps to the '[' at 8, becomes 9 and getRank reads ",,]" giving 3, then
        // s jumps to 12 and the loop ends.
        for (int s = start; s < end; s = arrayType.indexOf('[', s)){
          // Step past the '[' so that getRank starts on the first comma or on the closing ']'.
          s++;
          int rank = getRank(arrayType, s);
          sad.arrayTypeRanks.add(rank);
        }
      }

      //handle arraysize parse
      String sizeString = arrayType.substring(end);
      int arrayLength = arrayType.length();
      // The buffer is sized to the rest of the string, which always leaves room for every digit of
      // one size.
      char [] arraySizeStr = new char[arrayLength-end];
      int digitCount = 0;

      // The loop has no bound of its own: it ends at the first ']' after the last '[', or by an
      // exception on an illegal character.
      for (int s = end+1; true; s++) {
        char theChar = arrayType.charAt(s);

        // A comma closes one dimension, and a dimension with no digits before the comma is stored
        // as -1. "[3,4]" stores 3 here, and "[,]" stores -1.
        if (theChar==',') {
          if (digitCount>0) {
            sad.arraySizes.add(bufToInt(arraySizeStr,digitCount));
          } else {
            sad.arraySizes.add(-1);
          }
          arraySizeStr = new char[arrayLength-s]; //portion from here on
          digitCount = 0;
          continue;
        } else if (theChar==']') {
          // The closing ']' stores any pending digits but adds nothing when there are none. So
          // "[]" leaves sizes empty, the empty dimension after a final comma gets no entry, and
          // "[3,4]" stores its 4 here.
          if (digitCount>0) {
            sad.arraySizes.add(bufToInt(arraySizeStr,digitCount));
          }
          break;
        } else if (Character.isDigit(theChar)) {
          arraySizeStr[digitCount++] = theChar;
        } else if (!SchemaUtil.isWhitespace(theChar)) {
          throw new BindingException("invalid arrayType -- illegal rank " +
            "character "+theChar);
        }
      }

      return sad;
  }

  /**
   * Exactly as {@link #createFromXML(String)} but returns null instead of
   * throwing.
   */
  public static SoapArrayDescriptor createFromTrustedXML(String arrayType) {
    // Only a BindingException becomes null. A size too large for an int makes Integer.parseInt in
    // bufToInt throw NumberFormatException, and that passes through this method.
    try {
      return createFromXML(arrayType);
    } catch (BindingException err) {
      return null;
    }
  }

  /**
   * Get the <code>XMLName</code> of the base type of the array.
   */
  public XMLName getArrayTypeName(){ return arrayTypeName;}

  /**
   * Stores the reference as given; the two-argument createFromXML uses this to put back the name
   * with its URI bound.
   */
  public void setArrayTypeName(XMLName arrayTypeName_) {
    this.arrayTypeName = arrayTypeName_;
  }

  /**
   * Return the ranks of the bracket groups before the last one.
   */
  public int []getArrayTypeRanks(){
    return arrayTypeRanks.getMinSizedArray();
  }

  /**
   * Set the ranks to the given value.
   */
  public void setArrayTypeRanks(int [] ranks){
    // Builds a new list of exactly the array's length; a null array fails with
    // NullPointerException at ranks.length.
    int length = ranks.length;
    arrayTypeRanks = new IntList(length);
    for (int i = 0; i< length; i++) {
      arrayTypeRanks.add(ranks[i]);
    }
  }

  /**
   * True when the last group held at least one size or empty-dimension marker: "s:int[]" gives
   * false and "s:int[,]" gives true.
   */
  public boolean hasArraySizes() {
    return arraySizes.getSize()>0;
  }

  /**
   * Return the sizes of the last bracket group. A negative value marks a
   * dimension whose size is not given.
   */
  public int [] getArraySizes(){
    return arraySizes.getMinSizedArray();
  }

  /**
   * Set the sizes to the given value.
   */
  public void setArraySizes(int [] sizes) {
    // Same as setArrayTypeRanks: the values are added one by one to a new list, and a null array
    // fails at sizes.length.
    int length = sizes.length;
    this.arraySizes = new IntList(length);
    for (int i = 0; i<length; i++) {
      arraySizes.add(sizes[i]);
    }
  }

  //-----------------------------------------  private  utilities

  private static int bufToInt(char [] chars, int length) {
    // createFromXML always sizes the buffer to at least two characters, so this holds for every
    // call made there.
    Debug.assertion(chars.length>0);

    String value = (new String(chars, 0, length));
    // Only the first length characters are parsed, because the buffer can be longer than the
    // digits it holds; a value beyond Integer.MAX_VALUE throws NumberFormatException.
    return Integer.parseInt(value);
  }

  /**
   * Counts the dimensions of one rank group, starting just after its '['. Each comma adds one to
   * the starting count of 1 until the ']' is reached, so "[]" is rank 1 and "[,,]" is rank 3. Any
   * other character, whitespace and digits included, throws BindingException.
   */
  private static int getRank(String s, int fromIdx) throws BindingException {
    int count =1;
    char theChar;

    for (int i = fromIdx; ;i++) {
      theChar =s.charAt(i);
      if (theChar==',') {
        count++;
        continue;
      }
      else if (theChar==']') {
        break;
      }
      else {
        throw new BindingException("invalid arrayType -- illegal asize " +
         "character "+theChar);
      }
    }

    return count;
  }

  /**
   * Like {@link #createFromXML(String)}, and resolves the prefix of the
   * base type through the given map of namespace prefixes to URIs. An
   * unmapped empty prefix stands for the XML Schema namespace.
   *@param arrayType the value to parse, <code>"prefix:localName[...]"</code>.
   *@param namespaces map of prefixes to namespace URIs
   */
  public static SoapArrayDescriptor createFromXML(String arrayType,
    Map namespaces) throws BindingException {

      // The parsed name carries only its prefix; it is copied into a new ExpName so that the URI
      // can be set on it.
      SoapArrayDescriptor array = createFromXML(arrayType);
      ExpName arrayName = new ExpName(array.getArrayTypeName());

      //look up this namespace's URI.
      String prefix = arrayName.getPrefix();
      String systemId = (String) namespaces.get(prefix);
      // A mapped prefix, including a mapped empty prefix, takes the map's URI and skips the
      // fallback below.
      if (systemId==null) {
        //else, this better be an XSD
        if (prefix.length()!=0) {
          throw new BindingException("prefix \"" + prefix + "\" is not mapped");
        }
        systemId = "http://www.w3.org/2001/XMLSchema";

      }

      arrayName.setUri(systemId);
      array.setArrayTypeName(arrayName);
      return array;
    }

  //================================= toXML methods

  /**
   * Return the base type name followed by the rank bracket groups, without
   * the sizes, e.g. <code>"s:int[,][,,]"</code>.
   */
  public String baseTypeToXML(){
    StringBuffer baseTypeBuffer = doBaseTypeToXML();

    return baseTypeBuffer.toString();
  }

  private StringBuffer doBaseTypeToXML() {
    // Built from the qualified name, so the output carries the prefix and not the namespace URI.
    String qname = arrayTypeName.getQualifiedName();

    //buffer to contain overall result, with room for brackets we know
    // of and few later additions
    StringBuffer baseTypeBuffer = new StringBuffer(qname.length() + 16);
    baseTypeBuffer.append(qname);

    //we must write N groups of '[x1,...xj]', w/ each dimension as ','.
    int numberRanks = arrayTypeRanks.getSize();
    if (numberRanks>0) {
      // Reading is bounded by getSize, not by the length of the store array.
      int [] rankArray = arrayTypeRanks.getStore();

      int currentRank;

      // Each rank r becomes '[', then r-1 commas, then ']'. Rank 2 gives "[,]" and rank 1 gives
      // "[]", and a rank of 0 or less also gives "[]" because the comma loop does not run.
      for (int i = 0; i < numberRanks; i++) {

        currentRank = rankArray[i];
        int last = currentRank-1;

        baseTypeBuffer.append('[');
        for (int currentPos=0; currentPos<last; currentPos++){
          baseTypeBuffer.append(',');
        }
        baseTypeBuffer.append(']');
      }
    }

    return baseTypeBuffer;
  }

  /**
   * Return the array description as it is written in a
   * <code>soapenc:arrayType</code> value, e.g.
   * <code>"s:int[,][3,4]"</code>. Negative sizes are written as empty.
   *@see #arrayTypeName
   *@see #arraySizes
   */
  public String toXML() {
    StringBuffer baseTypeBuffer = doBaseTypeToXML();
    int numberSizes = this.arraySizes.getSize();

    // The size group is always written, so with no sizes toXML still ends in "[]", as for
    // "s:int[,][]".
    baseTypeBuffer.append('[');
    if (numberSizes>0) {
      int [] sizeArray = arraySizes.getStore();

      //all but last has ',' after size
      int lastDim = numberSizes-1;
      // Every size but the last is followed by a comma, and a negative size writes nothing, so
      // {3,4} gives "3,4" and {-1,-1} gives ",,".
      for (int i = 0; i < lastDim; i++) {
        int size = sizeArray[i];
        if (size>=0) baseTypeBuffer.append(size);
        baseTypeBuffer.append(',');
      }
      int lastSize = sizeArray[lastDim];
      // A negative last size is written as a comma, which matches the parser: "[,]" parses to {-1}
      // and is written back here as "[,]".
      if (lastSize>=0) baseTypeBuffer.append(lastSize);
      else baseTypeBuffer.append(',');
    }

    baseTypeBuffer.append(']');

    return baseTypeBuffer.toString();
  }

  /**
   * Return a readable version of this object.
   */
  @Override
  public String toString() {

    // Every value, the last one included, is followed by a comma, so ranks {2} print as
    // "ranks(size=1)[2,]".
    int [] ranks = getArrayTypeRanks();
    int [] sizes = getArraySizes();

    StringBuffer rb = new StringBuffer(32+2*ranks.length);
    rb.append("ranks(size="+ranks.length +")[");
    for (int i = 0; i< ranks.length; i++) {
      rb.append(ranks[i]);
      rb.append(',');
    }
    rb.append(']');

    StringBuffer sb = new StringBuffer(32+2*sizes.length);
    sb.append("sizes(size="+sizes.length +")[");
    for (int i = 0; i< sizes.length; i++) {
      sb.append(sizes[i]);
      sb.append(',');
    }
    sb.append(']');

    String str = "SoapArrayDescriptor{arrayTypeName="+arrayTypeName + " " +
      "arrayTypeRank=" + rb+  " arraySizes=" + sb + "}";
    return str;
  }


  /**
   * Passes each sample through createFromXML and then toXML, prints both results, and raises a
   * Debug assertion when the rebuilt string differs from the input. A BindingException is printed
   * and the next sample is tried.
   */
  public static void main(String [] argv) throws Exception {
    String [] types = {
       "s:int[]",
       "s:int[,]",
       "s:int[,][]",
       "s:int[,][,]",
       "s:int[,][,,]",
       "s:int[,,][,,]",
       "s:int[,,][,,,]",

       "s:int[][]",
       "s:int[][][]",

       "s:int[,][3]",

       "s:int[,][3,4]",
       "s:int[,,,][3,4]",
       "s:int[,,,][,,,][,,,,,][,,][4,5,3,4]",

       "s:int[,][,,][4]",

       "s:int[,][3]",
       "s:int[][3]"
       };

    boolean debug = false;
    int iter = debug ? 1 : 1;

    for (int i = 0; i < iter; i++) {
      for (int j = 0; j < types.length; j++) {
        if (!debug) System.out.print("FOR: \"" +
           types[j] + "\" ");

        try {
          SoapArrayDescriptor desc = SoapArrayDescriptor.createFromXML(types[j]);
          if (!debug) System.out.println("\tArrayDesc = " +  desc);

          String test = desc.toXML();
          if (!debug) System.out.println("\tArrayDesc toXML = " +  test);
          if (!test.equals(types[j])) {
            Debug.assertion(test.equals(types[j]));
          }
        }
        catch (BindingException be) {
          System.out.println("FAILURE! :" + be);
        }
      }
    }
  }
}
