/*
 * Converts text between several forms: splitting and replacing substrings, adding and removing
 * escape characters, packing chars into bytes, hex digit strings, word-wrapped display lines, a
 * nested brace list parsed into a byte matrix, and multi-byte decoding. bytesToChars and
 * charsToBytes pick one byte per char or two bytes per char by whether the data begins with the
 * PURE_ENGLISH marker; bytesToString and stringToBytes wrap them. replaceAll, deEscCode and
 * addEscCode copy their input with cloneString and then edit a StringBuffer. split and
 * splitToArray use the same delimiter scan.
 */
package com.qualeren.tools;

import android.graphics.Paint;

import java.util.Vector;

public class StringFunction {
  
	/**
	 * Marker compared against the leading chars or bytes; when they match, the data is packed at
	 * one byte per char.
	 */
	public final String PURE_ENGLISH = "<ENG>";
  
    /**
     * Scans with indexOf from just past the last delimiter until it returns -1, so split("a,,b",
     * ",") gives "a", "", "b", and a trailing delimiter gives a trailing empty string.
     */
    public String[] split(String source, String delimitor){
        Vector tmpResult = new Vector();
        int currentLen = 0;
        int result = 0;
        
        while (result > -1){
            result = source.indexOf(delimitor, currentLen);
            
            if (result >= currentLen){
                tmpResult.addElement(source.substring(currentLen, result));
                currentLen = result + delimitor.length();
            }
        }
        // Whatever follows the last delimiter, possibly empty, is always added, so the result has
        // at least one element.
        tmpResult.addElement(source.substring(currentLen, source.length()));
        String[] resultStrAry = new String[tmpResult.size()];
        
        for (int i = 0; i < resultStrAry.length; i++) {
            resultStrAry[i] = (String)tmpResult.elementAt(i);
        }    
        return resultStrAry;
    }
    
  
    /**
     * Each search resumes after the inserted replacement, so replacement text is never rescanned;
     * replaceAll("aXbX", "X", "YY") gives "aYYbYY" even though "YY" could itself contain the
     * pattern.
     */
    public static String replaceAll(String input, String from, String to){
		int result;
		int currentLen = 0;
		String finalResult = cloneString(input);
		StringBuffer sb = new StringBuffer(finalResult);
		
		result = input.indexOf(from, currentLen);
		
		while (result > -1){			
			if (result >= currentLen) {				
				sb.delete(result, result + from.length());
				sb.insert(result, to);
				currentLen = result + to.length();
				finalResult = sb.toString();
				result = finalResult.indexOf(from, currentLen);
			}
		}
		
		return sb.toString();
	}


    /**
     * Removes one escape char before each escaped char and keeps the char that follows, so with
     * '#' as the escape char "a##b" becomes "a#b".
     */
    public static String deEscCode(String source, char escChar){
    	
    	String finalResult = cloneString(source);
		
		int currentLen = 0;
		int result = 0;
		
		StringBuffer sb = new StringBuffer(finalResult);
						
		while (result > -1){			
			result = finalResult.indexOf(escChar, currentLen);
			
			if (result >= currentLen){
                sb.delete(result, result + 1);
                // The next search starts one past the deletion point, skipping the char that was
                // just unescaped even when it is itself the escape char.
                currentLen = result + 1;
                finalResult = sb.toString();
			}
		}
		return finalResult;
    }


    /**
     * Puts escChar in front of every occurrence of each char in functionChars, so that deEscCode
     * can undo it.
     */
    public static String addEscCode(String source, char escChar, char[] functionChars){
    	// The escape char must come first in functionChars; otherwise the method returns null.
    	// Escaping it first means the escape chars inserted in later passes are never escaped
    	// again.
    	if (functionChars == null || functionChars.length == 0 || escChar != functionChars[0]) return null;
    	
    	String finalResult = cloneString(source);
		
		
		int currentLen = 0;
		int result = 0;
		
		StringBuffer sb = new StringBuffer(finalResult);

    
    	for (int i = 0; i < functionChars.length; i++){
    		
    		currentLen = 0;
    		result = 0;
    					
			while (result > -1){    				
				result = finalResult.indexOf(functionChars[i], currentLen);
				
				if (result >= currentLen){
                    sb.insert(result, escChar);
                    // Skips both the inserted escape char and the char it protects; with '\\' and
                    // {'\\', '#'}, "a#b" becomes "a\\#b".
                    currentLen = result + 2;
                    finalResult = sb.toString();
                }
            }
		}						
		
		
		return finalResult;
    }
    

    public char[] bytesToChars(byte[] b, int startIndex, int size){
    	boolean isPureEng = false;
    	int i;
    	
    	// data starting with the marker holds one byte per char, otherwise two bytes (big endian)
    	if (b.length >= PURE_ENGLISH.length()){
        	boolean isMatch = true;
        	char[] eng_c = PURE_ENGLISH.toCharArray();
        	for (i = 0; i < eng_c.length; i++){
        		if ((char)b[i] != eng_c[i]){
        			isMatch = false;
        			break;
        		}
        	}
        	if (isMatch) isPureEng = true;
    	}
    	
    	char[] chars;
    	
    	// Two-byte mode reads size / 2 big-endian chars, so bytes 0x4E, 0x2D give char 0x4E2D, and
    	// an odd final byte is ignored.
    	if (!isPureEng){
    		chars = new char[size / 2];
    		for (i = 0; i < chars.length; i++){
    			chars[i] = (char)(((b[i * 2 + startIndex] & 0xff) << 8) | (b[i * 2 + startIndex + 1] & 0xff));
    		}
    		return chars;
    	}else{
    		// One-byte mode reads size chars. The marker is tested at the start of b, not at
    		// startIndex.
    		chars = new char[size];
    		for (int j = 0; j < chars.length; j++){
    			chars[j] = (char)b[startIndex + j];
    		}
    		return chars;    		
    	}
    	
    }
    
    /**
     * Inverse of bytesToChars: input that starts with the marker is written one byte per char (the
     * marker included), otherwise two bytes per char, high byte first.
     */
    public byte[] charsToBytes(char[] c){
    	boolean isPureEng = false;
    	int i;
    	
    	if (c.length >= PURE_ENGLISH.length()){
        	boolean isMatch = true;
        	char[] eng_c = PURE_ENGLISH.toCharArray();
        	for (i = 0; i < eng_c.length; i++){
        		if (c[i] != eng_c[i]){
        			isMatch = false;
        			break;
        		}
        	}
        	if (isMatch) isPureEng = true;
    	}
    	
    	byte[] buffer;
    	
    	if (!isPureEng){
    		buffer= new byte[c.length * 2];
    		
        	for (i = 0; i < c.length; i++){
        		buffer[i * 2] = (byte)((c[i] & 0xFF00) >> 8);
        		buffer[i * 2 + 1] = (byte)(c[i] & 0x00FF);    		
        	}
        	return buffer;
    	}else{
    		// Keeps only the low 8 bits of each char, so "<ENG>hi" becomes 7 bytes and comes back
    		// unchanged through bytesToString(b, 0, 7).
    		buffer= new byte[c.length];
    		
        	for (int j = 0; j < c.length; j++){
        		buffer[j] = (byte)c[j];
        	}
        	return buffer;    		
    	}
    }
    

    public String bytesToString(byte[] b, int startIndex, int size){
    	return new String(bytesToChars(b, startIndex, size));
    }
    
    
    public byte[] stringToBytes(String s){
    	char[] c = s.toCharArray();
    	return charsToBytes(c);
    }
    
   

    /**
     * Writes four hex digits per char, most significant nibble first: 'A' (0x0041) gives "0041".
     */
    public static String stringToHexString(String s){
    	char[] c = s.toCharArray();
    	
    	StringBuffer result = new StringBuffer();
    	
    	for (int i = 0; i < c.length; i++){
    		int tmp;
    		
    		tmp = (c[i] & 0xF000) >> 12;
    		result.append(hexString.substring(tmp, tmp + 1));
			
    		tmp = (c[i] & 0x0F00) >> 8;
    		result.append(hexString.substring(tmp, tmp + 1));
    		
    		tmp = (c[i] & 0x00F0) >> 4;
    		result.append(hexString.substring(tmp, tmp + 1));
    		
    		tmp = (c[i] & 0x000F);
    		result.append(hexString.substring(tmp, tmp + 1));
    		
    	}
    	
    	return result.toString();
    }
    

	  /**
	   * Digit table shared by both hex methods; a digit's position in it is its value.
	   */
	  static final String hexString="0123456789ABCDEF"; 
    /**
     * Reads four digits per char, as written by stringToHexString. A length that is not a multiple
     * of 4 runs past the array and throws ArrayIndexOutOfBoundsException.
     */
    public static String hexStringToString(String s){
    	char[] c = s.toCharArray();
    	
    	StringBuffer result = new StringBuffer();
    	
    	for (int i = 0; i < c.length; i+=4){
    		int tmp;
    		tmp = (hexString.indexOf(c[i]) << 12) | (hexString.indexOf(c[i + 1]) << 8)
					| (hexString.indexOf(c[i + 2]) << 4) | (hexString.indexOf(c[i + 3]));
    		result.append((char)tmp);
    		
    	}
    	
    	return result.toString();
    }
  
    /**
     * Wraps s into lines at most w wide, counting every char as 20 wide; f is only checked for
     * null. vLine holds the index of the last char of each line, and the next line starts one
     * after it.
     */
    public String[] stringToDisplayArray(Paint f, String s, int w) {
    	String[] messages;
    		
			// Null Paint, null or empty text gives an empty array.
			if (f != null && s != null && !s.equals("")){
  			try{
    				int totalLine = 1;
    				Vector vLine = new Vector();
    				// Seed entry so that line i spans from entry i + 1 to entry i + 1 of the
    				// vector.
    				vLine.addElement(new Integer(0));
    				
    				int currentLen = 0;
    				char[] charAry = s.toCharArray();
    				int lastSpaceIndex = 0;
                    int lineLen = 0;
                    int i;
                    
    				for (i = 0; i < charAry.length; i++){
    					int c = 20; //use single word width = 20
    					
    					if (charAry[i] == '\n') {
    						vLine.addElement(new Integer(i - 1));
    						currentLen = 0;
    						lineLen = 0;
    						totalLine++;
    						lastSpaceIndex = i + 1;
    					} else if (charAry[i] == '\\' && i + 1 < charAry.length && charAry[i + 1] == 'n'){
                            vLine.addElement(new Integer(i - 1));
                            currentLen = 0;
                            lineLen = 0;
                            totalLine++;
                            lastSpaceIndex = ++i + 1;
                        } else if (currentLen + c > w){
                            if (lineLen > 0){
                                vLine.addElement(new Integer(lastSpaceIndex));
                                // Carries over the width of the chars after the break point plus
                                // the current char: 100 + 20 - 60 = 60 for "cde".
                                currentLen += c - lineLen;
                                lineLen = 0;
                            }else{
                                // With no break point, the overflowing char stays on the ending
                                // line and the next line starts at width zero.
                                vLine.addElement(new Integer(i));
                                currentLen = 0;
                                lineLen = 0;
                                lastSpaceIndex = i + 1;
                            }
                            totalLine++;
    					} else {
                            // Wide chars (nonzero high byte), spaces, hyphens and tabs are break
                            // points after themselves; index 0 is never used, so a line is never
                            // cut before its first char.
                            if ((charAry[i] & 0xFF00) > 0
                                    || charAry[i] == ' ' || charAry[i] == '-' || charAry[i] == '\t'){
                                if (i != 0){
                                    lastSpaceIndex = i;
                                    lineLen = currentLen + c;
                                }
                            }
                            currentLen += c;
                        }
                    }
                    vLine.addElement(new Integer(s.length() - 1));
    				messages = new String[totalLine];//string by vline
    				for (i = 0; i < messages.length; i++) {
                        int lastIndex;
                        
    					if (i < messages.length - 1)
    						lastIndex = ((Integer)vLine.elementAt(i + 1)).intValue();
    					else
    						lastIndex = s.length() - 1;

                        int startIndex;
    					if (i > 0)
    						startIndex = ((Integer)vLine.elementAt(i)).intValue() + 1;
    					else
    						startIndex = 0;
    					
    					
    					// Skips the newline or the "\\n" that ended the previous line, so it does
    					// not start this one. A break at the last char leaves an empty last line.
    					if (startIndex < charAry.length && charAry[startIndex] == '\n')
    						startIndex += 1;
                        else if (startIndex < charAry.length && charAry[startIndex] == '\\' && startIndex + 1 < charAry.length && charAry[startIndex + 1] == 'n')
                            startIndex += 2;
    					        					
    					// A start past the end, from a break at the last char, yields an empty
    					// string instead of a failing substring.
    					if (startIndex > lastIndex)
    						messages[i] = "";
    					else
    						messages[i] = s.substring(startIndex, lastIndex + 1);
    				}    			
    			}catch(Exception e){
                    // Any exception ends the wrap and returns a single element holding its
                    // message.
                    messages = new String[]{e.getMessage()};
    			}
    		} else { 
    			messages = new String[]{};
    		}
    	
    	return messages;
    }

		 /**
		  * Builds a new String from a char-by-char copy; a null input throws NullPointerException.
		  */
		 public static String cloneString(String input) {
      char[] inCharArray = input.toCharArray();
      char[] outCharArray = new char[input.length()];
      for (int i = 0; i < inCharArray.length; i++) {
          outCharArray[i] = inCharArray[i];
      }
      String output = new String(outCharArray);
      return output;
	   }	
    	
    /**
     * Takes the index-th delimited part, shaped like "[2][2]{{1,2},{3,4}}", and returns a byte
     * array with the sizes in the brackets. An index out of range throws from elementAt.
     */
    public byte[][] splitToArray(String source, String delimitor, int index){

        Vector tmpResult = new Vector();
        int currentLen = 0;
        int result = 0;
   
        while (result > -1){
            result = source.indexOf(delimitor, currentLen);
            
            if (result >= currentLen){
                tmpResult.addElement(source.substring(currentLen, result));
                currentLen = result + delimitor.length();
            }
        }
        tmpResult.addElement(source.substring(currentLen, source.length()));

        String resultStr = (String)tmpResult.elementAt(index);

        tmpResult.removeAllElements();
        
        currentLen = 0;
        int[] x = new int[2];
        // Reads the two bracketed numbers as row and column counts; currentLen ends just past the
        // second ']'.
        for (int i = 0; i < 2; i++) 
  			{
  				result = resultStr.indexOf("[", currentLen);
  				int result2 = resultStr.indexOf("]", currentLen);
  				x[i] = Integer.parseInt(resultStr.substring(result+1,result2));
  				currentLen = result2+1;
  			}
  		
  		byte[][] outPutArray = new byte[x[0]][x[1]];
  		int SMALLCASE = 0;
  		int BIGCASE = 0;
  		String tmpc2 = "";
  		int SMALLCOUNT = 0;
  		int TOTALSMALL = 0;
  		String tmpc = "";
  		// The loop stops before the closing outer brace; the inner brace before it stores the
  		// last value.
  		for (int i = currentLen; i < resultStr.length() && i != resultStr.length()-1; i++)
  		{
  			tmpc = resultStr.substring(i,i+1);
  			

  			// The first '{' opens the outer list; each later one opens a row and sets SMALLCOUNT
  			// to 1, which is why the column is SMALLCOUNT - 2 after the next increment.
  			if (tmpc.equals("{"))
  			{
  				
  				if (BIGCASE == 0)
  				{
  					BIGCASE++;
  				}
  				else
  				{
  					SMALLCASE++;
  					SMALLCOUNT++;
  				}
  						
  			}
  			
  			if (tmpc.equals("}"))
  			{
  				if (SMALLCASE == 1)
  				{
  					SMALLCOUNT++;
  					
  					
  					// Stores the last value of a row; for "{3,4}" this writes 4 at column 1, then
  					// moves to the next row.
  					outPutArray[TOTALSMALL][SMALLCOUNT-2] = Byte.parseByte(tmpc2);
  					tmpc2 = "";
  				}
  				
  				SMALLCOUNT = 0;
  				TOTALSMALL++;
  				SMALLCASE--;
  			}
  			
  			if (tmpc.equals(","))
  			{
  				if (SMALLCASE==1)
	  			{
	  				SMALLCOUNT++;
	  				
	  				outPutArray[TOTALSMALL][SMALLCOUNT-2] = Byte.parseByte(tmpc2);
	  				tmpc2 = "";
	  			}
  				
  			}
  			else if (SMALLCASE==1 && !tmpc.equals("{") && !tmpc.equals("}")  && !tmpc.equals(" ") )
  			{
  				// Collects digits and sign chars; spaces are dropped. Byte.parseByte throws for
  				// values outside -128 to 127.
  				tmpc2+=tmpc;
  			}
  		}
  		
    	return outPutArray;
    }
    
    /**
     * Decodes UTF-8 style byte sequences chosen by the lead byte's high bits; null input returns
     * an empty string.
     */
    public String convertToUTF(byte[] inbytes){
		if (inbytes == null) return "";

		char tmpbyte;
		StringBuffer buff = new StringBuffer();

		for(int i = 0; i < inbytes.length; i++) { 
			if( (inbytes[i] & ~0x7F) == 0) { 
				tmpbyte = (char) inbytes[i];  
				buff.append(new Character(tmpbyte).toString()); 
			}else if ( (inbytes[i] & ~0x1F) == -64) {
				if(inbytes.length > i+1 && (inbytes[i+1] & ~0x3F) == -128) { 

					// Bytes 0xC3 0xA9 give (0x03 << 6) | 0x29 = 0xE9.
					tmpbyte = (char) ((((char)(inbytes[i] & 0x1F)) << 6) | ((char) (inbytes[i+1] & 0x3F)));
					buff.append(new Character(tmpbyte).toString());
					i++; 
				} else {
					// A missing or malformed continuation byte gives '?' and moves on one byte, so
					// each stray continuation byte after it also gives '?'.
					buff.append("?"); 
				}
			} else if ( (inbytes[i] & ~0x0F) == -32) { 
				if(inbytes.length > i+2 && (inbytes[i+1] & ~0x3F) == -128 && (inbytes[i+2] & ~0x3F) == -128) { 
					// Bytes 0xE4 0xB8 0xAD give (0x4 << 12) | (0x38 << 6) | 0x2D = 0x4E2D.
					tmpbyte = (char) ((((char) (inbytes[i] & 0x0F)) << 12) | (((char) (inbytes[i+1] & 0x3F)) << 6) | (((char) (inbytes[i+2] & 0x3F))));
					buff.append(new Character(tmpbyte).toString());
					i += 2; 
				} else {
					buff.append("?"); 
				}
			}else if ( (inbytes[i] & ~0x07) == -16) { 
				if(inbytes.length > i+3 && (inbytes[i+1] & ~0x3F) == -128 && (inbytes[i+2] & ~0x3F) == -128 && (inbytes[i+3] & ~0x3F) == -128) {
					tmpbyte = (char) ((((char) (inbytes[i] & 0x07)) << 18) | (((char) (inbytes[i+1] & 0x3F)) << 12) | (((char) (inbytes[i+2] & 0x3F)) <<  6) | (((char) (inbytes[i+3] & 0x3F))));
					buff.append(new Character(tmpbyte).toString());
					i += 3; 
				} else {
					buff.append("?"); 
				}
			}else if ( (inbytes[i] & ~0x03) == -8) { 
				if(inbytes.length > i+4 && (inbytes[i+1] & ~0x3F) == -128 && (inbytes[i+2] & ~0x3F) == -128 && (inbytes[i+3] & ~0x3F) == -128 && (inbytes[i+4] & ~0x3F) == -128) {
					tmpbyte = (char) ((((char) (inbytes[i] & 0x03)) << 24) | (((char) (inbytes[i+1] & 0x3F)) << 18) | (((char) (inbytes[i+2] & 0x3F)) << 12) | (((char) (inbytes[i+3] & 0x3F)) << 6) | (((char) (inbytes[i+4] & 0x3F))));
					buff.append(new Character(tmpbyte).toString());
					i += 4; 
				} else {
					buff.append("?"); 
				}
			} else if ( (inbytes[i] & ~0x01) == -4) { 
				if(inbytes.length > i+5 && (inbytes[i+1] & ~0x3F) == -128 && (inbytes[i+2] & ~0x3F) == -128 && (inbytes[i+3] & ~0x3F) == -128 && (inbytes[i+4] & ~0x3F) == -128&& (inbytes[i+5] & ~0x3F) == -128) {
					tmpbyte = (char) ((((char) (inbytes[i] & 0x03)) << 30) | (((char) (inbytes[i+1] & 0x3F)) << 24) | (((char) (inbytes[i+2] & 0x3F)) << 18) | (((char) (inbytes[i+3] & 0x3F)) << 12) | (((char) (inbytes[i+4] & 0x3F)) << 6) | (((char) (inbytes[i+5] & 0x3F))));
					buff.append(new Character(tmpbyte).toString());
					i += 5; 
				} else {
					buff.append("?"); 
				}
			} else {
				// Continuation bytes (10xxxxxx) met where a lead byte is expected also end up
				// here.
				buff.append("?"); // not a valid lead byte
			}
		
		}
    	return buff == null ? null : buff.toString();
    }
}
