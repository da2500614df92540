/*
 * Checks StringFunction's text helpers: splitting that keeps empty fields, replacing every match,
 * adding and removing escape characters, char and byte conversion at two bytes per char or one
 * byte after an <ENG> prefix, hex strings, line breaking by width, space and newline, parsing a
 * byte grid from text, and UTF-8 decoding that puts '?' for bad bytes.
 */
package com.qualeren.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringFunctionTest {

	private final StringFunction sf = new StringFunction();

	@Test
	public void splitReplaceAndEscapes() {
		assertArrayEquals(new String[] {"a", "", "b"}, sf.split("a,,b", ","));
		// A trailing separator keeps its empty field.
		assertArrayEquals(new String[] {"a", ""}, sf.split("a,", ","));
		assertEquals("x--y--z", StringFunction.replaceAll("x.y.z", ".", "--"));
		// Replacements are not searched again, so each a becomes aa once.
		assertEquals("aaaa", StringFunction.replaceAll("aa", "a", "aa"));
		assertEquals("\\x", StringFunction.deEscCode("\\\\x", '\\'));
		String escaped = StringFunction.addEscCode("a,b\\", '\\', new char[] {'\\', ','});
		assertEquals("a\\,b\\\\", escaped);
		assertEquals("a,b\\", StringFunction.deEscCode(escaped, '\\'));
		// The same two characters in the other order give null, so the list's order matters.
		assertNull(StringFunction.addEscCode("a,b", '\\', new char[] {',', '\\'}));
		String copy = StringFunction.cloneString("text");
		assertEquals("text", copy);
		assertNotSame("text", copy);
	}

	@Test
	public void bytesAndCharsInBothModes() {
		byte[] two = sf.stringToBytes("\u4e2dA");
		// Two bytes per char, high byte first.
		assertArrayEquals(new byte[] {0x4e, 0x2d, 0, 0x41}, two);
		assertEquals("\u4e2dA", sf.bytesToString(two, 0, 4));
		// Three bytes hold one whole char, so only the first char comes back.
		assertArrayEquals("\u4e2d".toCharArray(), sf.bytesToChars(two, 0, 3));

		byte[] eng = sf.stringToBytes("<ENG>abc");
		// With the <ENG> prefix each char takes one byte, the prefix included, so 'a' sits at
		// index 5.
		assertEquals(8, eng.length);
		assertEquals('a', eng[5]);
		assertEquals("<ENG>abc", sf.bytesToString(eng, 0, 8));
		assertArrayEquals(eng, sf.charsToBytes("<ENG>abc".toCharArray()));

		assertEquals("00414E2D", StringFunction.stringToHexString("A\u4e2d"));
		assertEquals("A\u4e2d", StringFunction.hexStringToString("00414E2D"));
	}

	@Test
	public void displayLinesWrapAtWidthSpacesAndNewlines() {
		Paint p = new Paint();
		assertArrayEquals(new String[] {"ab ", "cd ef"}, sf.stringToDisplayArray(p, "ab cd ef", 100));
		// Text without a space is cut after six characters at this width.
		assertArrayEquals(new String[] {"abcdef", "gh"}, sf.stringToDisplayArray(p, "abcdefgh", 100));
		assertArrayEquals(new String[] {"ab", "cd"}, sf.stringToDisplayArray(p, "ab\ncd", 100));
		assertArrayEquals(new String[] {"ab", "cd"}, sf.stringToDisplayArray(p, "ab\\ncd", 100));
		// Six characters on one line still leave an empty second line.
		assertArrayEquals(new String[] {"abcdef", ""}, sf.stringToDisplayArray(p, "abcdef", 100));
		assertArrayEquals(new String[] {"a b", "cdefgh", "ij"}, sf.stringToDisplayArray(p, "a b\ncdefghij", 100));
		assertEquals(0, sf.stringToDisplayArray(p, "", 100).length);
		assertEquals(0, sf.stringToDisplayArray(null, "ab", 100).length);
	}

	@Test
	public void arraysAndUtf8() throws Exception {
		// With index 1 the bracketed part after '|' is parsed into 2 rows of 3 bytes, negatives
		// included.
		byte[][] grid = sf.splitToArray("x|[2][3]{{1,2,3},{4,5,-6}}", "|", 1);
		assertArrayEquals(new byte[] {1, 2, 3}, grid[0]);
		assertArrayEquals(new byte[] {4, 5, -6}, grid[1]);

		assertEquals("a\u00e9\u4e2d", sf.convertToUTF("a\u00e9\u4e2d".getBytes("UTF-8")));
		assertEquals("?a", sf.convertToUTF(new byte[] {(byte) 0x80, 'a'}));
		assertEquals("?", sf.convertToUTF(new byte[] {(byte) 0xC3}));
		assertEquals("", sf.convertToUTF(null));
	}
}
