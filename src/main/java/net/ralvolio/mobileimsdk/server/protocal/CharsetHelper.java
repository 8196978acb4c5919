/*
 * Converts between IM packet text and UTF-8 bytes.
 */
package net.ralvolio.mobileimsdk.server.protocal;

import java.nio.charset.Charset;

/**
 * The IM packets are UTF-8 text.
 */
public class CharsetHelper
{
	public static final Charset ENCODE_CHARSET = Charset.forName("UTF-8");

	public static String getString(byte[] b, int len)
	{
		// Decodes only the first len bytes, so the leftovers in a reused receive buffer are
		// ignored.
		return new String(b, 0, len, ENCODE_CHARSET);
	}

	public static byte[] getBytes(String str)
	{
		// Null gives an empty array instead of an exception.
		return str == null ? new byte[0] : str.getBytes(ENCODE_CHARSET);
	}
}
