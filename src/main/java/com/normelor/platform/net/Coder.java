/*
 * Base state for coders: an output byte buffer and a write cursor.
 */
package com.normelor.platform.net;

abstract class Coder {
	public byte[] output;
	/**
	 * 当前写入的位置。
	 */
	public int position;
}
