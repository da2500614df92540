package com.qualeren.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Base-64 codec that pads with '*' instead of '='; the decoder accepts either pad and skips
 * whitespace, so it reads both its own output and standard text.
 */
public class Base64Util {
	// Base-64编码表
	private static final byte[] BASE64ENCODECHAR = { 
			(byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F', (byte) 'G', (byte) 'H', 
			(byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P',
			(byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X', 
			(byte) 'Y', (byte) 'Z',	(byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f', 
			(byte) 'g', (byte) 'h',	(byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n', 
			(byte) 'o', (byte) 'p',	(byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u', (byte) 'v', 
			(byte) 'w', (byte) 'x',	(byte) 'y', (byte) 'z', (byte) '0', (byte) '1', (byte) '2', (byte) '3', 
			(byte) '4', (byte) '5',	(byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) '+', (byte) '/'
	};

	// Base-64解码表
	private static byte[] BASE64DECODECHAR = null;

	public static String base64Encode(String raw) {
		String ret = null;
		try {
			// Uses the platform default charset both ways, so text round-trips only when encoder
			// and decoder run with the same default; any failure, including a null argument,
			// yields null.
			ret = new String( base64Encode(raw.getBytes()) );
		} catch (Exception e) {}
		return ret;
	}
	
	public static String base64Decode(String raw) {
		String ret = null;
		try {
			ret = new String( base64Decode(raw.getBytes()) );
		} catch (Exception e) {}
		return ret;
	}
	
	/**
	 * Returns null, not an empty array, for null or empty input.
	 */
	public static byte[] base64Encode(byte[] bin) {
		if (bin == null || bin.length == 0)
			return null;
		byte[] encodebyte = null;
		ByteArrayInputStream in = new ByteArrayInputStream(bin);
		int[] inBuffer = new int[3]; // 3-byte in buffer
		try {
			int length = bin.length;
			// Rounds the length up to a multiple of 3 so the buffer hint fits the padded output,
			// e.g. 4 bytes become 6, then 8 output characters.
			int mod = length % 3;
			if (mod != 0)
				length += (3 - mod);
			// Since each set of 3 bytes will be converted to a set of 4
			// ASCII bytes, we know how long the resulting array will be.
			length = length * 4 / 3;
			ByteArrayOutputStream out = new ByteArrayOutputStream(length);
			boolean done = false;
			while (!done) {
				// read() returns 0..255 or -1, so the shifts below never see a negative byte
				// except the -1 end marker, which the branches test first.
				if ((inBuffer[0] = in.read()) == -1)
					break;
				inBuffer[1] = in.read();
				inBuffer[2] = in.read();
				out.write(BASE64ENCODECHAR[inBuffer[0] >> 2]);
				if (inBuffer[1] != -1) {
					out.write(BASE64ENCODECHAR[((inBuffer[0] << 4) & 0x30)
							| (inBuffer[1] >> 4)]);
					if (inBuffer[2] != -1) {
						out.write(BASE64ENCODECHAR[((inBuffer[1] << 2) & 0x3c)
								| (inBuffer[2] >> 6)]);
						out.write(BASE64ENCODECHAR[(inBuffer[2] & 0x3f)]);
					} else {
						// Two input bytes left: three characters plus one pad, e.g. "Ma" encodes
						// to "TWE*".
						out.write(BASE64ENCODECHAR[(inBuffer[1] << 2) & 0x3c]);
						out.write(BASE64PAD);
						done = true;
					}
				} else {
					// One input byte left: two characters plus two pads, e.g. "M" encodes to
					// "TQ**".
					out.write(BASE64ENCODECHAR[((inBuffer[0] << 4) & 0x30)]);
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
		return encodebyte;
	}

	/**
	 * Decode the Base-64-encoded byte array using the Base-64 encoding
	 * specification.
	 * 
	 * @param bytes
	 *            A byte array containing Base-64 data
	 * @return A byte array containing decoded data.
	 */
	public static byte[] base64Decode(byte[] bytes) {
		// The decode table is built lazily under the class lock, so no thread reads it before it
		// is filled.
		synchronized (Base64Util.class) {
			if (BASE64DECODECHAR == null)
				initBase64Char();
		}
		if (bytes == null || bytes.length == 0)
			return null;
		ByteArrayInputStream in = new ByteArrayInputStream(bytes);

		int length = bytes.length;
		int mod = length % 4;

		if (mod != 0)
			length += (4 - mod);
		length = length * 3 / 4;

		ByteArrayOutputStream out = new ByteArrayOutputStream(length);

		try {
			int inBuffer[] = new int[4];
			boolean done = false;
			// A group needs at least two symbols; a lone trailing symbol is dropped without
			// output.
			while (!done && (inBuffer[0] = readBase64(in)) != -1
					&& (inBuffer[1] = readBase64(in)) != -1) {
				inBuffer[2] = readBase64(in);
				inBuffer[3] = readBase64(in);
				// Bits above the low 8 are discarded by write(int), so the shifts need no masking.
				out.write(((inBuffer[0] << 2) | (inBuffer[1] >> 4)));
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

		return out.toByteArray();
	}

	public static void initBase64Char() {
		// Indexes 0..126; a byte of 127, or a negative byte, read in readBase64 falls outside this
		// table and ends decoding through the caught exception.
		BASE64DECODECHAR = new byte[127];
		for (int i = 0; i < BASE64DECODECHAR.length; i++)
			BASE64DECODECHAR[i] = -1;
		for (int i = 0; i < BASE64ENCODECHAR.length; i++)
			BASE64DECODECHAR[BASE64ENCODECHAR[i]] = (byte) i;
		// -2 marks skippable whitespace and -3 a pad; readBase64 skips every negative entry,
		// including -1 for characters outside the alphabet.
		BASE64DECODECHAR[' '] = -2;
		BASE64DECODECHAR['\n'] = -2;
		BASE64DECODECHAR['\r'] = -2;
		BASE64DECODECHAR['\t'] = -2;
		BASE64DECODECHAR['\f'] = -2;
		BASE64DECODECHAR['='] = -3;
		BASE64DECODECHAR['*'] = -3;
	}

	/**
	 * Reads bytes from the input stream until one maps to a valid Base-64
	 * value in the decoding table; whitespace and pad chars are skipped.
	 * Returns -1 at the end of the stream.
	 */
	private static int readBase64(InputStream in) {
		int numPadding = 0;
		int read;
		byte data;
		do {
			read = -1;
			try {
				read = in.read();
			} catch (Exception e) {
			}
			if (read == -1) {
				return -1;
			}
			data = (byte) read;
			// data is signed, so bytes 0x80..0xFF give a negative index and throw; the caller's
			// catch keeps whatever was already decoded.
			read = BASE64DECODECHAR[data];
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

}
