/*
 * Styles part of a string, with the span covering characters 4 up to end, exclusive: for
 * "Parking12" with end 7 it covers "ing". setSpan throws if end is below 4 or past the length.
 */
package com.tordalin.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;

import com.tordalin.R;

public final class SpanUtil {
	
	
	public static SpannableString createStyledText(Context context,String str,int end){
		
		SpannableString spannableString =new SpannableString(str);
		TextAppearanceSpan span = new TextAppearanceSpan(context, R.style.map_mainpage_text_none_style);
		spannableString.setSpan(span, 4, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		return spannableString;
		
	}
	
}
