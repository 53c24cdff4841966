/*
 * Multiplies by the display density and rounds: 11 dip at density 1.5 gives 16.5, plus 0.5 is 17.
 */
package com.tordalin.util;

import android.content.Context;

public final class DensityUtil {

	/** dip 转为像素，四舍五入 */
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
