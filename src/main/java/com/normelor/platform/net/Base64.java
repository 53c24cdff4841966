/*
 * Base64 encoding entry point. encode sizes the output array exactly from the input length and the
 * encoder's padding and line-break options, then lets Base64Encoder fill it in one process call.
 */
package com.normelor.platform.net;

import com.normelor.platform.Logger;

/**
 * Base64 编码
 */
public class Base64 {

	private static String TAG = Base64.class.getName();

	private Base64() {
	}

	public static byte[] encode(byte[] input) {
		Logger.debug(TAG, "into---[encode]");
		int len = input.length;
		Logger.debug(TAG, "into---[encode]input" + input + ",offset0,len" + len + ",flags2");
		Base64Encoder encoder = new Base64Encoder();

		// 计算输出长度
		int outputLen = len / 3 * 4;
		// Every 3 input bytes become 4 characters. For example, 5 bytes give 4, then 8 with
		// padding or 7 without, since a trailing 2-byte group needs 3 characters.
		if (encoder.doPadding) {
			if (len % 3 > 0) {
				outputLen += 4;
			}
		} else {
			switch (len % 3) {
			case 1:
				outputLen += 2;
				break;
			case 2:
				outputLen += 3;
				break;
			default:
				break;
			}
		}

		// 每 57 个输入字节一行，加上换行符的长度
		if (encoder.doNewline && len > 0) {
			// One line break per started block of 57 input bytes (76 characters). For example, 58
			// bytes give (57/57)+1 = 2 lines, each adding 1 byte, or 2 with CR.
			int lines = (len - 1) / 57 + 1;
			outputLen += (encoder.doCr ? 2 : 1) * lines;
		}

		encoder.output = new byte[outputLen];
		encoder.process(input, len);

		assert encoder.position == outputLen;

		Logger.debug(TAG, "out---[encode]");
		return encoder.output;
	}
}
