/*
 * Drives the article reader, the offline library and the comment screens through ScreenTest's
 * helpers, checking labels, toasts and alerts against data from the server field. The views helper
 * asks the SOAP service directly, so a view count is checked apart from the screens.
 */
package com.ixvenia.tamilbooklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Reading an article, My Library and comments, against the stand-in server. */
public class ArticleReadingTest extends ScreenTest {

    /**
     * Runs before each test and stores the service address under actualwebserviceurl, so every
     * screen opened below starts with it already set.
     */
    @Before
    public void knowTheService() {
        RuntimeEnvironment.getApplication().getSharedPreferences("TBLEBOOKLIBRARYYOSOFT", Context.MODE_PRIVATE)
                .edit().putString("actualwebserviceurl", SERVICE_URL).commit();
    }

    static TPIdeaActual article(String id) {
        return open(new Intent(RuntimeEnvironment.getApplication(), TPIdeaActual.class).putExtra("ideaid", id));
    }

    /** The view count the service reports for an article of a category. */
    static String views(String category, String id) throws Exception {
        // Sends getArticlesShortDuplicate with one articlecategory property. The reply is split
        // into rows on "@@@" and fields on "###"; field 0 is matched against the id and field 7 is
        // returned.
        SoapObject call = new SoapObject("http://test.example", "getArticlesShortDuplicate");
        PropertyInfo p = new PropertyInfo();
        p.setName("articlecategory");
        p.setValue(category);
        call.addProperty(p);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(call);
        new HttpTransportSE(SERVICE_URL).call("", envelope);
        for (String row : envelope.getResponse().toString().split("@@@")) {
            String[] f = row.split("###");
            if (f[0].equals(id)) {
                return f[7];
            }
        }
        throw new AssertionError("no article " + id);
    }

    /**
     * Sends a down, a move to the midpoint and an up at y 50 over 20 ms; 250 to 20 is a 230-pixel
     * move to the left.
     */
    static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 50, 0));
        idle();
    }

    /**
     * Opens the go-to-page dialog, types the page into its edittext and presses the positive
     * button.
     */
    static void goToPage(TPIdeaActual reader, String page) {
        click(reader, R.id.gotopage);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText(page);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void readingPagesThroughAnArticle() throws Exception {
        TPIdeaActual reader = article("8");
        String pages = text(reader, R.id.articleauthor);
        assertTrue(pages, pages.matches("1 of \\d+"));
        // The label starts with "1 of ", five characters, so "1 of 12" yields 12.
        int last = Integer.parseInt(pages.substring(5));
        assertTrue(last > 2);
        // Checked again after the article is reopened, so this number must be the same both times.
        assertEquals("501", views("Novel", "8"));
        String first = text(reader, R.id.articletext).trim();
        assertTrue(first.startsWith("அத்தியாயம் 1"));

        click(reader, R.id.anextpage);
        assertEquals("2 of " + last, text(reader, R.id.articleauthor));
        assertNotEquals(first, text(reader, R.id.articletext));
        TextView body = reader.findViewById(R.id.articletext);
        // Right to left moves one page on, to 3. The two left-to-right swipes then go back to 1,
        // and the previous button at page 1 stays there.
        swipe(body, 250, 20);
        assertEquals("3 of " + last, text(reader, R.id.articleauthor));
        swipe(body, 20, 250);
        swipe(body, 20, 250);
        assertEquals("1 of " + last, text(reader, R.id.articleauthor));
        assertEquals(first, text(reader, R.id.articletext));
        click(reader, R.id.aprevpage);
        assertEquals("1 of " + last, text(reader, R.id.articleauthor));

        // One past the last page gives a toast and an empty entry gives an alert. The last page
        // itself is accepted, after which next reports the end.
        goToPage(reader, String.valueOf(last + 1));
        assertEquals("Invalid Page Number", toast());
        goToPage(reader, "");
        assertEquals("Enter a valid page number", alert());
        goToPage(reader, String.valueOf(last));
        assertEquals(last + " of " + last, text(reader, R.id.articleauthor));
        click(reader, R.id.anextpage);
        assertEquals("End of the Article", toast());

        // Minus at the starting size leaves it unchanged, plus adds one unit, and minus returns to
        // the start.
        float size = body.getTextSize();
        click(reader, R.id.aminus);
        assertEquals(size, body.getTextSize(), 0.01);
        click(reader, R.id.aplus);
        assertEquals(size + 1, body.getTextSize(), 0.01);
        click(reader, R.id.aminus);
        assertEquals(size, body.getTextSize(), 0.01);

        // Night mode makes the background black and the text white and shows the day-mode icon; a
        // second tap restores the white background.
        click(reader, R.id.daynightmode);
        assertEquals(0xFF000000, ((ColorDrawable) reader.findViewById(R.id.lytList).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, body.getCurrentTextColor());
        assertEquals(R.drawable.daymode, shadowOf(((android.widget.ImageView) reader.findViewById(R.id.daynightmode)).getDrawable()).getCreatedFromResId());
        click(reader, R.id.daynightmode);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) reader.findViewById(R.id.lytList).getBackground()).getColor());

        // Leaves the reader on page 2; reopening the same article resumes there.
        goToPage(reader, "2");
        reader.onBackPressed();
        TPIdeaActual again = article("8");
        assertEquals("2 of " + last, text(again, R.id.articleauthor));
        assertEquals("501", views("Novel", "8"));

        // An id the service does not know gives the server-problem toast and an empty body.
        TPIdeaActual missing = article("99");
        assertEquals("Unknown Server Problem, Please try after sometime", toast());
        assertEquals("", text(missing, R.id.articletext));
    }

    @Test
    public void savedArticleIsReadOfflineFromMyLibraryAndDeleted() {
        TPIdeaActual reader = article("3");
        // A second save of the same article is refused with the already-available toast.
        click(reader, R.id.downloadarticle);
        assertEquals("Article downloaded successfully to My Library. You can read it offline anytime...", toast());
        click(reader, R.id.downloadarticle);
        assertEquals("Article already available in My Library!", toast());

        TPHomeActivity hub = open(TPHomeActivity.class);
        click(hub, R.id.mylibrary);
        TPMyIdeaMain library = open(next(hub));
        assertEquals(1, rows(library));
        assertEquals("அம்மாவின் கடிதம்", rowText(library, 0, R.id.ideaname));

        clickRow(library, 0);
        // Stopping the server shows the saved copy is read from the device.
        server.stop();
        TPMyIdeaActual offline = open(next(library));
        assertEquals("1 of 1", text(offline, R.id.articleauthor));
        assertTrue(text(offline, R.id.articletext).startsWith("விடுதியில் இருந்த எனக்கு"));

        // Confirming the delete returns to an empty library, and opening the deleted id afterwards
        // gives the error toast.
        click(offline, R.id.deleteicon);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TPMyIdeaMain empty = open(next(offline));
        assertEquals(0, rows(empty));
        assertEquals("No Articles Available Currently.", alert());
        open(new Intent(empty, TPMyIdeaActual.class).putExtra("ideaid", "3"));
        assertEquals("Unknown Problem, Please try after sometime", toast());
    }

    @Test
    public void commentsAreListedAndPosted() {
        // Article 1 has two comments. Article 2 has none, so its comments icon starts
        // TPPostComment, and the comment list opened for it directly shows the no-comments alert.
        TPIdeaActual commented = article("1");
        click(commented, R.id.commentsicon);
        TPCommentsMain list = open(next(commented));
        assertEquals(2, rows(list));
        assertEquals("அருமையான கதை!", rowText(list, 0, R.id.commenttext));

        TPIdeaActual quiet = article("2");
        click(quiet, R.id.commentsicon);
        Intent post = next(quiet);
        assertEquals(TPPostComment.class.getName(), post.getComponent().getClassName());
        open(new Intent(post).setClass(quiet, TPCommentsMain.class));
        assertEquals("No Comments posted for this Article", alert());

        TPPostComment form = open(post);
        // An empty form is refused with the mandatory-fields alert. Once author and text are
        // filled, the post succeeds and the comment list shows the new comment with its author.
        click(form, R.id.btnPost);
        assertEquals("All the fields are mandatory", alert());
        ((EditText) form.findViewById(R.id.txtCommentAuthor)).setText("வாசகி");
        ((EditText) form.findViewById(R.id.txtIdeaText)).setText("இரவுப் பயணம் நினைவுக்கு வந்தது.");
        click(form, R.id.btnPost);
        assertEquals("Comment Posted Successfully. Your comment will be online soon after moderation.", toast());
        TPCommentsMain posted = open(next(form));
        assertEquals(1, rows(posted));
        assertEquals("இரவுப் பயணம் நினைவுக்கு வந்தது.", rowText(posted, 0, R.id.commenttext));
        assertTrue(rowText(posted, 0, R.id.commentAuthor).endsWith("வாசகி"));
    }
}
