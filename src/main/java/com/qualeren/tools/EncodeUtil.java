/*
 * Converts text and bytes to and from Base-64, using either a standard alphabet or a variant whose
 * last two symbols are '_' and '-'. The String entry points first turn text into UTF-8 bytes with
 * convertStringToUTF8. They then run the table-driven byte encoder and copy the result into a
 * String byte for byte; decoding runs the same path in reverse through getAsciiByte, the byte
 * decoder and convertUTF8toString. initBase64Char builds both decode tables together on the first
 * decode call, and all later decodes share them. Encoded output is padded with '*', and the
 * decoder skips '*', '=', whitespace and any unmapped ASCII byte.
 */
package com.qualeren.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class EncodeUtil {
   // Base-64编码表
	private static final byte[] BASE64ENCODECHAR = { (byte)'A',(byte)'B',(byte)'C',(byte)'D',(byte)'E',(byte)'F',(byte)'G',(byte)'H',
			(byte)'I',(byte)'J',(byte)'K',(byte)'L',(byte)'M',(byte)'N',(byte)'O',(byte)'P',(byte)'Q',(byte)'R',(byte)'S',(byte)'T',
			(byte)'U',(byte)'V',(byte)'W',(byte)'X',(byte)'Y',(byte)'Z',(byte)'a',(byte)'b',(byte)'c',(byte)'d',(byte)'e',(byte)'f',
			(byte)'g',(byte)'h',(byte)'i',(byte)'j',(byte)'k',(byte)'l',(byte)'m',(byte)'n',(byte)'o',(byte)'p',(byte)'q',(byte)'r',
			(byte)'s',(byte)'t',(byte)'u',(byte)'v',(byte)'w',(byte)'x',(byte)'y',(byte)'z',(byte)'0',(byte)'1',(byte)'2',(byte)'3',
			(byte)'4',(byte)'5',(byte)'6',(byte)'7',(byte)'8',(byte)'9',(byte)'+',(byte)'/' };
	
	/**
	 * Same as BASE64ENCODECHAR except that index 62 is '_' and index 63 is '-', so encoded output
	 * holds no '+' or '/'.
	 */
	private static final byte[] BASE64ENCODECHAR_URL = { (byte)'A',(byte)'B',(byte)'C',(byte)'D',(byte)'E',(byte)'F',(byte)'G',(byte)'H',
			(byte)'I',(byte)'J',(byte)'K',(byte)'L',(byte)'M',(byte)'N',(byte)'O',(byte)'P',(byte)'Q',(byte)'R',(byte)'S',(byte)'T',
			(byte)'U',(byte)'V',(byte)'W',(byte)'X',(byte)'Y',(byte)'Z',(byte)'a',(byte)'b',(byte)'c',(byte)'d',(byte)'e',(byte)'f',
			(byte)'g',(byte)'h',(byte)'i',(byte)'j',(byte)'k',(byte)'l',(byte)'m',(byte)'n',(byte)'o',(byte)'p',(byte)'q',(byte)'r',
			(byte)'s',(byte)'t',(byte)'u',(byte)'v',(byte)'w',(byte)'x',(byte)'y',(byte)'z',(byte)'0',(byte)'1',(byte)'2',(byte)'3',
			(byte)'4',(byte)'5',(byte)'6',(byte)'7',(byte)'8',(byte)'9',(byte)'_',(byte)'-' };

	// Base-64解码表
	private static byte[] BASE64DECODECHAR = null;
	/**
	 * Stays null until the first decode call, when initBase64Char fills it alongside
	 * BASE64DECODECHAR.
	 */
	private static byte[] BASE64DECODECHAR_URL = null;
	

	public static String base64Encode(String origMessage){
		return base64Encode(origMessage,BASE64ENCODECHAR);
	}
	
	/**
	 * Returns null for a null or empty array, not an empty array.
	 */
	public static byte[] base64Encode(byte[] bin){
		return base64Encode(bin,BASE64ENCODECHAR);
	}
	
	/**
	 * Padding is still '*'; only the two alphabet entries differ from the standard form.
	 */
	public static String base64EncodeURL(String origMessage){
		return base64Encode(origMessage,BASE64ENCODECHAR_URL);
	}
	
	public static byte[] base64EncodeURL(byte[] bin){
		return base64Encode(bin,BASE64ENCODECHAR_URL);
	}
	
	private static String base64Encode(String origMessage, byte[] base64EncodeTable){
		String ret = null;
		// Any exception is swallowed and yields null. A null origMessage fails in toCharArray, and
		// an empty one makes the byte encoder return null, which getAsciiString then rejects, so
		// "" also encodes to null.
		try{
			byte[] utf8Bytes = convertStringToUTF8(origMessage);
			byte[] base64Bytes = base64Encode(utf8Bytes,base64EncodeTable);
			// Encoded bytes are all ASCII, so the byte-to-char copy gives the same text a charset
			// decode would.
			ret = getAsciiString(base64Bytes);			
		}catch (Exception e){
		}
		return ret;
	}

	/**
	 * The decode tables are built lazily under the class lock, so no thread reads one before it
	 * is filled.
	 */
	public static String base64Decode(String base64utf8){
		// Only the first decode call builds tables. initBase64Char fills both tables at once, so
		// this check or the URL one at any entry point readies both.
		synchronized (EncodeUtil.class) {
			if (BASE64DECODECHAR == null)
				initBase64Char();
		}
		return base64Decode(base64utf8, BASE64DECODECHAR);
	}
	
	public static byte[] base64Decode(byte[] bytes) {	
		synchronized (EncodeUtil.class) {
			if (BASE64DECODECHAR == null)
				initBase64Char();
		}
		return base64Decode(bytes, BASE64DECODECHAR);
	}
	
	public static String base64DecodeURL(String base64utf8){
		synchronized (EncodeUtil.class) {
			// This checks the URL table, but initBase64Char rebuilds both, so the standard table
			// is ready afterwards too.
			if (BASE64DECODECHAR_URL == null)
				initBase64Char();
		}
		return base64Decode(base64utf8, BASE64DECODECHAR_URL);
	}
	
	public static byte[] base64DecodeURL(byte[] bytes) {	
		synchronized (EncodeUtil.class) {
			if (BASE64DECODECHAR_URL == null)
				initBase64Char();
		}
		return base64Decode(bytes, BASE64DECODECHAR_URL);
	}
	
	private static String base64Decode(String base64utf8, byte[] base64DecodeTable){
		String ret = null;
		try{
			// A null input fails in getAsciiByte and is caught below, which prints the trace and
			// returns null. An empty input decodes to null, which convertUTF8toString turns into
			// "".
			byte[] base64Bytes = getAsciiByte(base64utf8);
			byte[] utf8 = base64Decode(base64Bytes,base64DecodeTable);
			ret = convertUTF8toString(utf8);
		}catch (Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * change ascii byte[] to String
	 */
	public static String getAsciiString(byte[] ascii) {       
	    char[] asciiChar = new char[ascii.length];      
	    for (int i = 0; (i < ascii.length); i++){             
	       // Each byte is sign-extended to a char, so 0x41 gives 'A' but a negative byte gives a
	       // char at 0xFF80 or above. A null array throws NullPointerException.
	       asciiChar[i] = (char) ascii[i];        
	    }     
	    String result = new String(asciiChar);     
	    return result;
	}
	
	/**
	* change the String into ascii array
	*/
	public static byte[] getAsciiByte(String asciiStr) {    
	    char[] asciiChar = asciiStr.toCharArray();     
	    byte[] byteResult = new byte[asciiChar.length];       
	    for (int i = 0; i < asciiChar.length; i++) {       
	        // The cast keeps only the low 8 bits of each char, so 'A' gives 0x41 and U+0141 also
	        // gives 0x41.
	        byteResult[i] = (byte) asciiChar[i];      
	    }      
	    return byteResult;
	}

	private static byte[] base64Encode(byte[] bin, byte[] base64EncodeTable) {
		if (bin == null || bin.length == 0)
			return null;
		byte[] encodebyte = null;
		ByteArrayInputStream in = new ByteArrayInputStream(bin);
		int[] inBuffer = new int[3]; // 3-byte in buffer
		try {
			// This is only a capacity hint: the input length is rounded up to a multiple of 3 and
			// scaled by 4/3, so 4 bytes round to 6 and give 8.
			int length = bin.length;
			int mod = length % 3;
			if (mod != 0) length += (3 - mod);
			// Since each set of 3 bytes will be converted to a set of 4
			// ASCII bytes, we know how long the resulting array will be.
			length = length * 4 / 3;
			ByteArrayOutputStream out = new ByteArrayOutputStream(length);
			boolean done = false;
			while (!done) {
				// read returns 0 to 255, or -1 at the end, so every shifted and masked index below
				// stays within 0 to 63.
				if ((inBuffer[0] = in.read()) == -1)
					break;
				inBuffer[1] = in.read();
				inBuffer[2] = in.read();
				// For "Man" (77, 97, 110): 77>>2 = 19 'T'; (77<<4)&0x30 = 16 with 97>>4 = 6 gives
				// 22 'W'; (97<<2)&0x3c = 4 with 110>>6 = 1 gives 5 'F'; 110&0x3f = 46 'u'. The
				// result is "TWFu".
				out.write( base64EncodeTable[inBuffer[0] >> 2] );
				if (inBuffer[1] != -1) {
					out.write(base64EncodeTable[((inBuffer[0] << 4) & 0x30) | (inBuffer[1] >> 4)]);
					if (inBuffer[2] != -1) {
						out.write(base64EncodeTable[((inBuffer[1] << 2) & 0x3c) | (inBuffer[2] >> 6)]);
						out.write(base64EncodeTable[(inBuffer[2] & 0x3f)]);
					} else {
						// With two bytes left, the last symbol carries only the low 4 bits of the
						// second byte, followed by one pad.
						out.write(base64EncodeTable[(inBuffer[1] << 2) & 0x3c]);
						out.write(BASE64PAD);
						done = true;
					}
				} else {
					// With one byte left, 77 gives 'T' and (77<<4)&0x30 = 16 gives 'Q', then two
					// pads, so "M" encodes to "TQ**".
					out.write(base64EncodeTable[((inBuffer[0] << 4) & 0x30)]);
					out.write(BASE64PAD);
					out.write(BASE64PAD);
					done = true;
				}
			}
			out.flush();
			encodebyte = out.toByteArray();
			in.close();
			out.close();
		} catch (Exception e) {
		}
		// Null if the array was null or empty, or if anything in the try threw.
		return encodebyte;
	}

	/**
	 * Decode the Base-64-encoded byte array using the given translation table
	 * 
	 * @param bytes
	 *            A byte array containing Base-64 data
	 * @param base64DecodeTable
	 * 			  Decode table
	 * @return A byte array containing decoded data.
	 */
	private static byte[] base64Decode(byte[] bytes, byte[] base64DecodeTable) {
		if (bytes == null || bytes.length == 0)
			return null;
		ByteArrayInputStream in = new ByteArrayInputStream(bytes);

		// Rounded-up length times 3/4, used only as the output buffer's starting capacity.
		int length = bytes.length;
		int mod = length % 4;

		if (mod != 0) length += (4 - mod);
		length = length * 3 / 4;

		ByteArrayOutputStream out = new ByteArrayOutputStream(length);

		try {
			int inBuffer[] = new int[4];
			boolean done = false;
			// A group needs at least two symbols, so a single leftover symbol at the end writes
			// nothing and ends the loop.
			while (!done && (inBuffer[0] = readBase64(in,base64DecodeTable)) != -1
					&& (inBuffer[1] = readBase64(in,base64DecodeTable)) != -1) {
				inBuffer[2] = readBase64(in,base64DecodeTable);
				inBuffer[3] = readBase64(in,base64DecodeTable);
				// write(int) keeps only the low 8 bits, dropping the bits shifted above them. For
				// "TWFu" (19, 22, 5, 46): 76|1 = 77 'M'; 352|1 = 353, low byte 97 'a'; 320|46 =
				// 366, low byte 110 'n'.
				out.write(((inBuffer[0] << 2) | (inBuffer[1] >> 4)));
				// A missing third or fourth symbol means the input ended, so this group yields one
				// or two bytes and decoding stops.
				if (inBuffer[2] != -1) {
					out.write((inBuffer[1] << 4) | (inBuffer[2] >> 2));
					if (inBuffer[3] != -1) {
						out.write((inBuffer[2] << 6) | inBuffer[3]);
					} else {
						done = true;
					}
				} else {
					done = true;
				}
			}
			out.flush();
		} catch (Exception e) {
		}
		// Returns whatever was written before any exception, which may be an empty array.
		return out.toByteArray();
	}

	/**
	 * Each call rebuilds both tables. readBase64 skips any entry of -1 or below, so whitespace
	 * (-2), the pads '=' and '*' (-3) and every other unmapped code are passed over alike.
	 */
	public static void initBase64Char() {
		// The 127 entries cover codes 0 to 126, which readBase64 indexes with the raw input byte.
		BASE64DECODECHAR = new byte[127];
		BASE64DECODECHAR_URL = new byte[127];
		for (int i = 0; i < BASE64DECODECHAR.length; i++){
			BASE64DECODECHAR[i] = -1;
			BASE64DECODECHAR_URL[i] = -1;
		}
		// Inverse mapping: 'T' sits at index 19 of the encode table, so it gets value 19 here. The
		// URL table maps '_' to 62 and '-' to 63.
		for (int i = 0; i < BASE64ENCODECHAR.length; i++){
			BASE64DECODECHAR[BASE64ENCODECHAR[i]] = (byte)i;
			BASE64DECODECHAR_URL[BASE64ENCODECHAR_URL[i]] = (byte)i;
		}
		BASE64DECODECHAR[' '] = -2;
		BASE64DECODECHAR['\n'] = -2;
		BASE64DECODECHAR['\r'] = -2;
		BASE64DECODECHAR['\t'] = -2;
		BASE64DECODECHAR['\f'] = -2;
		BASE64DECODECHAR['='] = -3;
		BASE64DECODECHAR['*'] = -3;
		
		BASE64DECODECHAR_URL[' '] = -2;
		BASE64DECODECHAR_URL['\n'] = -2;
		BASE64DECODECHAR_URL['\r'] = -2;
		BASE64DECODECHAR_URL['\t'] = -2;
		BASE64DECODECHAR_URL['\f'] = -2;
		BASE64DECODECHAR_URL['='] = -3;
		BASE64DECODECHAR_URL['*'] = -3;
	}
	
	/**
	 * Reads bytes from the input stream until one maps to a valid Base-64
	 * value in the given decoding table; whitespace and pad chars are skipped.
	 * Returns -1 at the end of the stream.
	 */
	private static int readBase64(InputStream in, byte[] base64DecodeTable) {
		int numPadding = 0;
		int read;
		byte data;
		do {
			read = -1;
			try{
				read = in.read();
			}catch( Exception e ){}
			// End of stream ends the search, even in the middle of a run of skipped bytes.
			if (read == -1) return -1;
			data = (byte) read;
			// The raw byte is the table index, so input bytes must stay within 0 to 126.
			read = base64DecodeTable[data];
			if (read == -3) {
				numPadding++;
			}
		} while (read <= -1);
		return read;
	}

	/**
	 * The pad (*) char used for filling up base-64 data.
	 */
	private static final byte BASE64PAD = (byte) '*';

	public static String convertUTF8toString(byte[] inbytes) {
		// A null array gives an empty string, not null.
		if (inbytes == null) return "" ;   
		StringBuffer buff = new StringBuffer(inbytes.length);   
		for (int i=0;i<inbytes.length;i++) {    
			char tmpbyte = 0;    
			// Bytes are signed, so the masks include the sign-extended high bits. 0xC3 is -61,
			// i.e. 0xFFFFFFC3, and & 0xFFFFFFE0 gives 0xFFFFFFC0, which selects the two-byte
			// branch.
			if ((inbytes[i] & 0xFFFFFF80) == 0) { // 0xxxxxxx      
				tmpbyte = (char)inbytes[i];   
				buff.append((new Character(tmpbyte)).toString());      
			} else if ((inbytes[i] & 0xFFFFFFE0) == 0xFFFFFFC0) { // 110xxxxx 10xxxxxx      
				if ( (inbytes.length > (i+1)) && 
					 ((inbytes[i+1] & 0xFFFFFFC0) == 0xFFFFFF80) ){     
					// For 0xC3 0xA9: (0x03<<6)|0x29 = 0xE9, 'é'. i++ then steps past the
					// continuation byte.
					tmpbyte = (char)(((char)(inbytes[i] & 0x1F))<<6 | (char)(inbytes[i+1] & 0x3F));
					buff.append((new Character(tmpbyte)).toString());      
					i ++;     
				} else {      
					// A lead byte without enough continuation bytes yields one '?' and consumes
					// only itself, so the bytes after it are read again as new leads.
					buff.append("?");     
				}    
			} else if ((inbytes[i] & 0xFFFFFFF0) == 0xFFFFFFE0) { // 1110xxxx 10xxxxxx 10xxxxxx      
				if ((inbytes.length > (i+2)) && 
					((inbytes[i+1] & 0xFFFFFFC0) == 0xFFFFFF80) && 
					( (inbytes[i+2] & 0xFFFFFFC0) == 0xFFFFFF80) ){     
					// For 0xE4 0xB8 0xAD: (0x4<<12)|(0x38<<6)|0x2D = 0x4E2D.
					tmpbyte = (char)(((char)(inbytes[i] & 0x0F))<<12 | ((char)(inbytes[i+1] & 0x3F))<<6 | ((char)(inbytes[i+2] & 0x3F)));
					buff.append((new Character(tmpbyte)).toString());      
					i+= 2;     
				} else {      
					buff.append("?");     
				}    
			} else if ((inbytes[i] & 0xFFFFFFF8) == 0xFFFFFFF0) { // 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx      
				if ( (inbytes.length > (i+3)) && 
					 ((inbytes[i+1] & 0xFFFFFFC0) == 0xFFFFFF80) && 
					 ((inbytes[i+2] & 0xFFFFFFC0) == 0xFFFFFF80) && 
					 ((inbytes[i+3] & 0xFFFFFFC0) == 0xFFFFFF80) ){     
					tmpbyte = (char)((((char)(inbytes[i] & 0x07))<<18) | 
									((char)(inbytes[i+1] & 0x3F)<<12) | 
									((char)(inbytes[i+2] & 0x3F)<<6) | 
									((char)(inbytes[i+3] & 0x3F)));
					buff.append((new Character(tmpbyte)).toString());      
					i+= 3;     
				} else {      
					buff.append("?");     
				}    
			} else if ((inbytes[i] & 0xFFFFFFFC) == 0xFFFFFFF8) {
				// 111110xx 10xxxxxx 10xxxxxx 10xxxxxx 10xxxxxx      
				if ( (inbytes.length > (i+4)) && 
						((inbytes[i+1] & 0xFFFFFFC0) == 0xFFFFFF80) && 
						((inbytes[i+2] & 0xFFFFFFC0) == 0xFFFFFF80) && 
						((inbytes[i+3] & 0xFFFFFFC0) == 0xFFFFFF80) && 
						((inbytes[i+4] & 0xFFFFFFC0) == 0xFFFFFF80) ){     
					tmpbyte = (char)((((char)(inbytes[i] & 0x03))<<24) | 
										(((char)(inbytes[i+1] & 0x3F))<<18) | 
										(((char)(inbytes[i+2] & 0x3F))<<12) |  
										(((char)(inbytes[i+3] & 0x3F))<<6) | 
										(((char)(inbytes[i+4] & 0x3F))));
					buff.append((new Character(tmpbyte)).toString());      
					i+= 4;     
				} else {      
					buff.append("?");     
				}    
			} else if ((inbytes[i] & 0xFFFFFFFE) == 0xFFFFFFFC) { 
				// 1111110x 10xxxxxx 10xxxxxx 10xxxxxx 10xxxxxx 10xxxxxx      
				if ( (inbytes.length > (i+5)) && 
						((inbytes[i+1] & 0xFFFFFFC0) == 0xFFFFFF80) && 
						((inbytes[i+2] & 0xFFFFFFC0) == 0xFFFFFF80) && 
						((inbytes[i+3] & 0xFFFFFFC0) == 0xFFFFFF80) && 
						((inbytes[i+4] & 0xFFFFFFC0) == 0xFFFFFF80) && 
						((inbytes[i+5] & 0xFFFFFFC0) == 0xFFFFFF80) ){     
					tmpbyte = (char)((((char)(inbytes[i] & 0x03))<<30) | 
										(((char)(inbytes[i+1] & 0x3F))<<24) | 
										(((char)(inbytes[i+2] & 0x3F))<<18) |  
										(((char)(inbytes[i+3] & 0x3F))<<12) | 
										(((char)(inbytes[i+4] & 0x3F))<<6) | 
										(((char)(inbytes[i+5] & 0x3F))));
					buff.append((new Character(tmpbyte)).toString());
					i+= 5;     
				} else {      
					buff.append("?");     
				}    
			} else {      
				// A stray continuation byte (10xxxxxx) or a 0xFE or 0xFF byte also becomes '?'.
				buff.append("?");    
			}   
		}   
		return buff == null ? null : buff.toString();
	}
	
	public static byte[] convertStringToUTF8(String orig) {
		byte[] returnbytes = null;
		// A null orig throws NullPointerException here, which the private String encoder catches.
		char[] inchars = orig.toCharArray();
		byte[] tmpbytes;
		int len = 0;
		if (inchars != null) {
			// Six bytes per char is the most any branch writes, so this scratch array cannot
			// overflow; only the used prefix is copied out at the end.
			tmpbytes = new byte[inchars.length * 6];
			for (int i=0;i<inchars.length;i++) {      
				// Each char is encoded on its own, so each half of a surrogate pair becomes its
				// own three-byte sequence.
				if ((inchars[i] >> 7) == 0) { 
					// 0xxxxxxx        
					tmpbytes[len] = (byte) (inchars[i] & 0x7F);
					len++;       
				} else if (((inchars[i] >> 11) == 0)) { 
					// 110xxxxx 10xxxxxx        
					tmpbytes[len] = (byte) (((inchars[i] >> 6) & 0x1F) | 0xC0);       
					// For 'é' (0xE9): 0xC0|(0xE9>>6 = 3) = 0xC3, then 0x80|(0xE9&0x3F = 0x29) =
					// 0xA9.
					tmpbytes[len+1] = (byte) ((inchars[i] & 0x3F) | 0x80);       
					len += 2;      
				} else if (((inchars[i] >> 16) == 0)) { 
					// 1110xxxx 10xxxxxx 10xxxxxx        
					tmpbytes[len] = (byte) (((inchars[i] >> 12) & 0xF) | 0xE0);       
					// For U+4E2D: 0xE0|4 = 0xE4, 0x80|0x38 = 0xB8, 0x80|0x2D = 0xAD.
					tmpbytes[len+1] = (byte) (((inchars[i] >> 6) & 0x3F) | 0x80);       
					tmpbytes[len+2] = (byte) ((inchars[i] & 0x3F) | 0x80);       
					len += 3;      
				} else if (((inchars[i] >> 21) == 0)) { 
					// 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx         
					tmpbytes[len] = (byte) (((inchars[i] >> 18) & 0x7) | 0xF0);       
					tmpbytes[len+1] = (byte) (((inchars[i] >> 12) & 0x3F) | 0x80);       
					tmpbytes[len+2] = (byte) (((inchars[i] >> 6) & 0x3F) | 0x80);       
					tmpbytes[len+3] = (byte) ((inchars[i] & 0x3F) | 0x80);       
					len += 4;      
				} else if (((inchars[i] >> 26) == 0)) { 
					// 111110xx 10xxxxxx 10xxxxxx 10xxxxxx 10xxxxxx         
					tmpbytes[len] = (byte) (((inchars[i] >> 24) & 0x3) | 0xF8);       
					tmpbytes[len+1] = (byte) (((inchars[i] >> 18) & 0x3F) | 0x80);       
					tmpbytes[len+2] = (byte) (((inchars[i] >> 12) & 0x3F) | 0x80);       
					tmpbytes[len+3] = (byte) (((inchars[i] >> 6) & 0x3F) | 0x80);       
					tmpbytes[len+4] = (byte) ((inchars[i] & 0x3F) | 0x80);       
					len += 5;      
				} else if (((inchars[i] >> 31) == 0)) { // 1111110x 10xxxxxx 10xxxxxx 10xxxxxx 10xxxxxx 10xxxxxx        
					tmpbytes[len] = (byte) (((inchars[i] >> 30) & 0x1) | 0xFC);       
					tmpbytes[len+1] = (byte) (((inchars[i] >> 24) & 0x3F) | 0x80);       
					tmpbytes[len+2] = (byte) (((inchars[i] >> 18) & 0x3F) | 0x80);       
					tmpbytes[len+3] = (byte) (((inchars[i] >> 12) & 0x3F) | 0x80);       
					tmpbytes[len+4] = (byte) (((inchars[i] >> 6) & 0x3F) | 0x80);       
					tmpbytes[len+5] = (byte) ((inchars[i] & 0x3F) | 0x80);       
					len += 6;      
				}
			}
			// Trims the scratch array to the bytes written; empty input gives an empty array.
			returnbytes = new byte[len];
			System.arraycopy(tmpbytes, 0, returnbytes, 0, len);
		}
		return returnbytes;
	}
	
}
