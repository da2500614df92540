/*
 * Checks Base64Util and EncodeUtil: '*' as pad on encode, '*' or '=' accepted with whitespace
 * skipped on decode, round trips over every byte value, null for empty or null input, EncodeUtil's
 * URL alphabet and its UTF-8 conversion.
 */
package com.qualeren.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Base64Util and EncodeUtil. */
public class CodecTest {

	private static final byte[] ALL = new byte[256];

	static {
		for (int i = 0; i < ALL.length; i++)
			ALL[i] = (byte) i;
	}

	@Test
	public void base64UtilPadsWithStarAndReadsEitherPad() {
		assertEquals("TWFu", Base64Util.base64Encode("Man"));
		assertEquals("TWE*", Base64Util.base64Encode("Ma"));
		// One input byte leaves two pad characters, two bytes leave one.
		assertEquals("TQ**", Base64Util.base64Encode("M"));
		assertEquals("Ma", Base64Util.base64Decode("TWE="));
		assertEquals("Ma", Base64Util.base64Decode("T W\nE*"));
		assertArrayEquals(ALL, Base64Util.base64Decode(Base64Util.base64Encode(ALL)));
		assertNull(Base64Util.base64Encode(new byte[0]));
		assertNull(Base64Util.base64Encode((byte[]) null));
		assertNull(Base64Util.base64Decode((byte[]) null));
		assertNull(Base64Util.base64Encode((String) null));
	}

	@Test
	public void encodeUtilAlphabetsAndUtf8() {
		String text = "caf\u00e9 \u4e2d";
		assertEquals(text, EncodeUtil.base64Decode(EncodeUtil.base64Encode(text)));
		assertEquals(text, EncodeUtil.base64DecodeURL(EncodeUtil.base64EncodeURL(text)));
		byte[] high = {(byte) 0xfb, (byte) 0xff};
		// 0xfb 0xff give the indices 62, 63 and 60, so these two lines show each alphabet's
		// characters for 62 and 63: '+' and '/' standard, '_' and '-' URL.
		assertEquals("+/8*", EncodeUtil.getAsciiString(EncodeUtil.base64Encode(high)));
		assertEquals("_-8*", EncodeUtil.getAsciiString(EncodeUtil.base64EncodeURL(high)));
		assertArrayEquals(high, EncodeUtil.base64DecodeURL(EncodeUtil.getAsciiByte("_-8=")));
		assertArrayEquals(ALL, EncodeUtil.base64Decode(EncodeUtil.base64Encode(ALL)));
		assertEquals("TWE*", EncodeUtil.base64Encode("Ma"));
		assertEquals("Ma", EncodeUtil.base64Decode("T W\nE="));
		assertNull(EncodeUtil.base64Encode(new byte[0]));
		assertNull(EncodeUtil.base64Decode((byte[]) null));
		// An empty string decodes to an empty string, unlike the empty byte array, which encodes
		// to null.
		assertEquals("", EncodeUtil.base64Decode(""));

		assertArrayEquals(new byte[] {'a', (byte) 0xc3, (byte) 0xa9, (byte) 0xe4, (byte) 0xb8, (byte) 0xad},
				EncodeUtil.convertStringToUTF8("a\u00e9\u4e2d"));
		assertEquals("a\u00e9\u4e2d", EncodeUtil.convertUTF8toString(EncodeUtil.convertStringToUTF8("a\u00e9\u4e2d")));
		// A lead byte with its continuation missing comes back as '?'.
		assertEquals("?", EncodeUtil.convertUTF8toString(new byte[] {(byte) 0xc3}));
		assertEquals("", EncodeUtil.convertUTF8toString(null));
	}
}
