/*
 * A span that sets the given typeface, with subpixel text, on the paint both when its text is
 * measured and when it is drawn.
 */
package com.ixvenia.tamilbooklibrary;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws and measures the text it covers in the given typeface.
 */
public class TPTypefaceSpan extends MetricAffectingSpan {
	private final Typeface typeface;

	public TPTypefaceSpan(Typeface typeface) {
		this.typeface = typeface;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		apply(paint);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		apply(paint);
	}

	private void apply(Paint paint) {
		paint.setTypeface(typeface);
		paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}
}
