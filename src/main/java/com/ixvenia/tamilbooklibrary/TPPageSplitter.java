package com.ixvenia.tamilbooklibrary;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays text out at the page width and cuts it into pages of the page height, in order and without
 * losing any text. A line taller than the page still makes a page of its own.
 */
public class TPPageSplitter {
	private final int pageWidth;
	private final int pageHeight;
	private final float lineSpacingMultiplier;
	private final int lineSpacingExtra;
	private final SpannableStringBuilder text = new SpannableStringBuilder();
	private TextPaint textPaint = new TextPaint();

	public TPPageSplitter(int pageWidth, int pageHeight, float lineSpacingMultiplier, int lineSpacingExtra) {
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
		this.lineSpacingMultiplier = lineSpacingMultiplier;
		this.lineSpacingExtra = lineSpacingExtra;
	}

	public void append(String charSequence, TextPaint textPaint) {
		text.append(charSequence);
		this.textPaint = textPaint;
	}

	public List<CharSequence> getPages() {
		List<CharSequence> pages = new ArrayList<CharSequence>();
		if (text.length() == 0) {
			return pages;
		}
		StaticLayout layout = new StaticLayout(text, textPaint, Math.max(1, pageWidth), Layout.Alignment.ALIGN_NORMAL,
				lineSpacingMultiplier, lineSpacingExtra, false);
		int pageStartLine = 0;
		for (int line = 1; line <= layout.getLineCount(); line++) {
			boolean lastLine = line == layout.getLineCount();
			if (lastLine || layout.getLineBottom(line) - layout.getLineTop(pageStartLine) > pageHeight) {
				pages.add(text.subSequence(layout.getLineStart(pageStartLine),
						lastLine ? text.length() : layout.getLineStart(line)));
				pageStartLine = line;
			}
		}
		return pages;
	}
}
