package com.normelor.platform.net;

/**
 * Base64 编码器（标准字母表）
 */
class Base64Encoder extends Coder {

	private static final byte[] ALPHABET = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
			'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c',
			'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u',
			'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/' };

	/**
	 * 每行的输入字节数：57 个字节编码为 76 个字符。
	 */
	private static final int LINE_INPUT = 57;

	/**
	 * Pads the last group with '=' to four characters.
	 */
	public boolean doPadding = true;

	/**
	 * Ends every 76-character line, and the last shorter one, with a newline.
	 */
	public boolean doNewline = false;

	/**
	 * Writes "\r\n" instead of "\n" when doNewline is set.
	 */
	public boolean doCr = false;

	/**
	 * 编码 input 的前 len 个字节，写入 output，从 position 开始。
	 */
	public void process(byte[] input, int len) {
		int i = 0;
		while (i < len) {
			int lineEnd = Math.min(i + LINE_INPUT, len);
			// 完整的三字节组
			for (; i + 3 <= lineEnd; i += 3) {
				int v = (input[i] & 0xff) << 16 | (input[i + 1] & 0xff) << 8 | (input[i + 2] & 0xff);
				output[position++] = ALPHABET[(v >> 18) & 0x3f];
				output[position++] = ALPHABET[(v >> 12) & 0x3f];
				output[position++] = ALPHABET[(v >> 6) & 0x3f];
				output[position++] = ALPHABET[v & 0x3f];
			}
			// 剩余的一或两个字节，只会出现在最后一行
			int rest = lineEnd - i;
			if (rest == 1) {
				int v = (input[i] & 0xff) << 16;
				output[position++] = ALPHABET[(v >> 18) & 0x3f];
				output[position++] = ALPHABET[(v >> 12) & 0x3f];
				if (doPadding) {
					output[position++] = '=';
					output[position++] = '=';
				}
			} else if (rest == 2) {
				int v = (input[i] & 0xff) << 16 | (input[i + 1] & 0xff) << 8;
				output[position++] = ALPHABET[(v >> 18) & 0x3f];
				output[position++] = ALPHABET[(v >> 12) & 0x3f];
				output[position++] = ALPHABET[(v >> 6) & 0x3f];
				if (doPadding) {
					output[position++] = '=';
				}
			}
			i = lineEnd;
			if (doNewline) {
				if (doCr) {
					output[position++] = '\r';
				}
				output[position++] = '\n';
			}
		}
	}
}
