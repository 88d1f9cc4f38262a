/*
 * Checks TPPageSplitter under Robolectric. Forty copies of a Tamil line must make more than two
 * pages, and joining the pages must give back the text exactly. Each page, laid out again at the
 * same width and paint, must fit the height. A zero-sized splitter must still return all of its
 * text, and empty text must give no pages.
 */
package com.ixvenia.tamilbooklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TPPageSplitterTest {
    private static final String TEXT = String.join("\n", java.util.Collections.nCopies(40,
            "கடலோர கிராமத்தில் வாழ்ந்த முருகன் ஒரு மீனவன், அலைகளின் ஓசை அவனுக்கு இசை."));

    private static TextPaint paint() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(18);
        return paint;
    }

    @Test
    public void pagesKeepTheTextInOrderAndEachFitsThePage() {
        TPPageSplitter splitter = new TPPageSplitter(300, 200, 1.0f, 0);
        splitter.append(TEXT, paint());
        List<CharSequence> pages = splitter.getPages();

        assertTrue(pages.size() > 2);
        assertEquals(TEXT, String.join("", pages));
        for (CharSequence page : pages) {
            // The trailing newline is dropped before measuring because a layout of text that ends
            // in a newline adds an empty last line, which would count against the height.
            StaticLayout layout = new StaticLayout(page.toString().replaceFirst("\n$", ""), paint(), 300, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
            assertTrue(layout.getHeight() <= 200);
        }
    }

    @Test
    public void noSizeStillLosesNothingAndNoTextGivesNoPage() {
        // The splitter raises width 0 to 1, and with height 0 every page holds one line, yet the
        // joined pages still equal the input.
        TPPageSplitter unsized = new TPPageSplitter(0, 0, 1.0f, 0);
        unsized.append("ஒரு சிறு வரி", paint());
        assertEquals("ஒரு சிறு வரி", String.join("", unsized.getPages()));

        TPPageSplitter empty = new TPPageSplitter(300, 200, 1.0f, 0);
        empty.append("", paint());
        assertTrue(empty.getPages().isEmpty());
    }
}
