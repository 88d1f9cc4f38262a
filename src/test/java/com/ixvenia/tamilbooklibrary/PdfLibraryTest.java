/*
 * Exercises the PDF library against the app's bundled book database and the local test server:
 * category, author and publisher tiles, search, book pages, the downloaded-books list, reading
 * online and the kids shelves. Every test starts on a device with mounted storage, the download
 * service's package present and storage permission granted, which device() sets up. Downloaded
 * files are looked up through bookFile. downloadEnds polls the status line until a download
 * finishes. The static helpers bookPage and downloadViewDelete are package-visible so other
 * book-page tests can reuse the open-list-then-row path and the download, view and delete cycle.
 */
package com.ixvenia.tamilbooklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.Map;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The PDF library on the prebuilt database, with downloads from the stand-in server. */
public class PdfLibraryTest extends ScreenTest {
    /**
     * Titles in the lists are shown after convertTamilString, so expected titles are passed
     * through the same converter before they are compared.
     */
    private static final TamilFontUtil BAMINI = new TamilFontUtil();

    /** The device: storage mounted, the download service's package installed, storage granted. */
    @Before
    public void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps its roots in a static cache, which would outlive this test's storage folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Books are expected under Android/data/TamilBookLibrary at the root of external storage, so
     * the tests can check files directly on disk.
     */
    static File bookFile(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/TamilBookLibrary/" + name);
    }

    /** Waits for the download service's last word on the status line. */
    static String downloadEnds(Activity page) throws InterruptedException {
        // Up to 500 passes of 10 ms, about five seconds plus idle time. Each pass runs the queued
        // tasks and main-looper posts that update the status. The sleep gives work running on
        // other threads time to report.
        for (int i = 0; i < 500; i++) {
            idle();
            String status = text(page, R.id.downloadStatusText);
            // Success and failure both end the wait; any other text, such as progress, keeps
            // polling until the limit, then the test fails with the last status.
            if (status.startsWith("Successful") || status.startsWith("Failed")) {
                return status;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("download did not end: " + text(page, R.id.downloadStatusText));
    }

    /** Download, view and delete on a book page, shared by the book-page tests. */
    static void downloadViewDelete(Activity page, String fileName) throws Exception {
        assertEquals("Download", text(page, R.id.downloadUriButton));
        click(page, R.id.downloadUriButton);
        // The success line is the word, the file name and the byte count; 598 is the size the
        // server serves for these books, and the file on disk must match it.
        assertEquals("Successful! " + fileName + " 598", downloadEnds(page));
        assertEquals("Delete", text(page, R.id.downloadUriButton));
        assertEquals(598, Files.size(bookFile(fileName).toPath()));

        // Viewing goes through a FileProvider content address under the books path, not a file
        // path, with the PDF type set.
        click(page, R.id.viewUriButton);
        Intent view = next(page);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://com.ixvenia.tamilbooklibrary.provider/books/" + fileName, view.getDataString());

        // Once a download succeeds the same button deletes the file; afterwards the status shows
        // just the file name, the button reads Download again and view is hidden.
        click(page, R.id.downloadUriButton);
        assertFalse(bookFile(fileName).exists());
        assertEquals(fileName, text(page, R.id.downloadStatusText));
        assertEquals("Download", text(page, R.id.downloadUriButton));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.viewUriButton).getVisibility());
    }

    /** The book page that a row of an author tile's list opens. */
    static MyIdeaActual bookPage(int tile, int row) {
        MainActivity library = open(MainActivity.class);
        click(library, tile);
        Activity books = open(next(library));
        clickRow(books, row);
        return open(next(books));
    }

    @Test
    public void categoryTileListsItsBooksAndARowOpensTheBookPage() {
        MainActivity library = open(MainActivity.class);
        assertEquals("தமிழ் புத்தக நூலகத்தில் புதிய புத்தகங்கள் சேர்க்கப்பட்டுள்ளன.", text(library, R.id.TextView03));

        click(library, R.id.poetrylink);
        Intent tile = next(library);
        // The tile passes its category and its book count, and the count equals the rows the list
        // then shows: Poetry has 2.
        assertEquals("Poetry", tile.getStringExtra("articlecategory"));
        assertEquals(2, tile.getIntExtra("artcount", 0));
        MyIdeaMain poetry = open(tile);
        assertEquals(2, rows(poetry));
        assertEquals(BAMINI.convertTamilString("கண்ணன் பாட்டு"), rowText(poetry, 0, R.id.txtBookName));

        // Row 1 is the second poetry book; every field of the book row reaches the page as an
        // intent extra.
        clickRow(poetry, 1);
        Intent book = next(poetry);
        assertEquals(MyIdeaActual.class.getName(), book.getComponent().getClassName());
        assertEquals(2, book.getIntExtra("bookid", 0));
        assertEquals("desiya_geethangal.pdf", book.getStringExtra("bookname"));
        assertEquals("தேசிய கீதங்கள்", book.getStringExtra("booktitle"));
        assertEquals("desiyageethangal", book.getStringExtra("bookimage"));
        assertEquals("பாரதியார்", book.getStringExtra("bookauthor"));
        assertEquals("http://www.tamilbooklibrary.example/books/", book.getStringExtra("bookurl"));
        assertEquals("N", book.getStringExtra("bookDownloadWarning"));
        assertEquals("Poetry", book.getStringExtra("bookcategory"));
        assertTrue(book.getStringExtra("booktext").startsWith("விடுதலை"));

        // A copy of the same intent with an upper-case file name shows that name unchanged in the
        // status line.
        MyIdeaActual upperCase = open(new Intent(book).putExtra("bookname", "DESIYA_GEETHANGAL.PDF"));
        assertEquals("DESIYA_GEETHANGAL.PDF", text(upperCase, R.id.downloadStatusText));
    }

    @Test
    public void authorAndPublisherTilesListTheirBooks() {
        MainActivity library = open(MainActivity.class);
        // Each pair is a tile id and the number of rows its list must show.
        int[][] tiles = {{R.id.kalki, 2}, {R.id.childrencolor, 2}, {R.id.njeyapaul, 1}, {R.id.periyar, 1}};
        for (int[] tile : tiles) {
            click(library, tile[0]);
            assertEquals(tile[1], rows(open(next(library))));
        }
        click(library, R.id.bhavani);
        Activity publisher = open(next(library));
        assertEquals(BAMINI.convertTamilString("மீனா சுந்தரம் சிறுகதைகள்"), rowText(publisher, 0, R.id.txtBookName));
    }

    @Test
    public void searchByTitleAndAuthorAndTheirAlerts() {
        MainActivity library = open(MainActivity.class);
        click(library, R.id.search);
        Search search = open(next(library));
        // MyIdeaSearch opened with no search text finds no book and shows the alert instead of
        // rows.
        assertEquals(0, rows(open(new Intent(search, MyIdeaSearch.class))));
        assertEquals("No Books Available Currently.", alert());

        // An empty field gives its own alert and starts no screen.
        click(search, R.id.imageSearchButton);
        assertEquals("Please enter a book name to search", alert());
        click(search, R.id.imageSearchButton2);
        assertEquals("Please enter an author name to search", alert());

        ((EditText) search.findViewById(R.id.BookText)).setText("selvan");
        click(search, R.id.imageSearchButton);
        Activity byTitle = open(next(search));
        assertEquals(1, rows(byTitle));
        ((EditText) search.findViewById(R.id.authorText)).setText("Bharathi");
        click(search, R.id.imageSearchButton2);
        assertEquals(2, rows(open(next(search))));
        ((EditText) search.findViewById(R.id.authorText)).setText("Shakespeare");
        click(search, R.id.imageSearchButton2);
        open(next(search));
        assertEquals("No Books Available Currently.", alert());
    }

    @Test
    public void bookPageShowsDetailsAndDownloadsViewsAndDeletes() throws Exception {
        // Kalki row 0 is a book marked for the size warning and without online reading.
        MyIdeaActual page = bookPage(R.id.kalki, 0);

        assertEquals(BAMINI.convertTamilString("பொன்னியின் செல்வன்"), text(page, R.id.txtBookName));
        assertEquals("ஐந்து பாகங்கள் ஒரே தொகுப்பில்.", text(page, R.id.txtBookShortTextAnnex));
        assertEquals("***Download Warning : PDF File Size exceeds 2 MB***", text(page, R.id.downloadWarningText));
        assertEquals("புத்தகங்களை Wi-Fi இணைப்பில் தரவிறக்குவது நல்லது.", text(page, R.id.TextView03));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.readOnlineButton).getVisibility());

        downloadViewDelete(page, "ponniyin_selvan.pdf");

        // Clicking Download again and then the same button while the transfer runs turns it into a
        // cancel.
        page.findViewById(R.id.downloadUriButton).performClick();
        assertEquals("Cancel", text(page, R.id.downloadUriButton));
        page.findViewById(R.id.downloadUriButton).performClick();
        assertEquals("Cancelled: ponniyin_selvan.pdf", text(page, R.id.downloadStatusText));
        assertEquals("Download", text(page, R.id.downloadUriButton));
        // The pause lets the cancelled transfer stop before the test checks that no partial file
        // was left.
        Thread.sleep(100);
        assertFalse(bookFile("ponniyin_selvan.pdf").exists());
    }

    @Test
    public void aBookMissingOnTheServerFails() throws Exception {
        // Kalki row 1 is not on the server, so the download fails and leaves no file behind.
        MyIdeaActual page = bookPage(R.id.kalki, 1);
        click(page, R.id.downloadUriButton);
        assertTrue(downloadEnds(page).startsWith("Failed"));
        assertFalse(bookFile("parthiban_kanavu.pdf").exists());
    }

    @Test
    public void downloadedBooksListsOnlyTheBooksWhoseFileIsThere() throws Exception {
        // mkdirs is called on the parent of a dummy child so the book folder exists; a one-byte
        // file is enough, as the list checks only that the file is present.
        bookFile("x").getParentFile().mkdirs();
        Files.write(bookFile("thirukkural.pdf").toPath(), new byte[] {1});
        MainActivity library = open(MainActivity.class);
        click(library, R.id.offline);
        Activity offline = open(next(library));
        assertEquals(1, rows(offline));
        assertEquals(BAMINI.convertTamilString("திருக்குறள்"), rowText(offline, 0, R.id.txtBookName));
    }

    @Test
    public void downloadedBooksLoadOnceAfterStorageIsGrantedInSettings() throws Exception {
        bookFile("x").getParentFile().mkdirs();
        Files.write(bookFile("thirukkural.pdf").toPath(), new byte[] {1});
        Application app = RuntimeEnvironment.getApplication();
        // With storage denied the screen shows a dialog whose positive button opens this app's
        // details in Settings.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MyIdeaOffline> screen = Robolectric.buildActivity(MyIdeaOffline.class).setup();
        MyIdeaOffline offline = screen.get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = next(offline);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // The return from Settings is replayed in the activity's order: pause, grant, deliver the
        // result, resume. The list must then hold the book and no dialog may still be showing.
        screen.pause();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(offline).receiveResult(settings, Activity.RESULT_CANCELED, null);
        screen.resume();
        idle();
        assertEquals(1, rows(offline));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    @Test
    public void childrenColourBookIsReadOnline() {
        // Children-colour row 0 is the one book in these tests offered for online reading.
        MyIdeaActual page = bookPage(R.id.childrencolor, 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.readOnlineButton).getVisibility());

        click(page, R.id.readOnlineButton);
        // The reader loads a document viewer address that wraps the full book address.
        ReadOnlinePDF reader = open(next(page));
        assertEquals("https://docs.google.com/viewer?url=http://www.tamilbooklibrary.example/books/children_story_1.pdf",
                shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void kidsTilesShowCoversThatOpenTheirBook() throws Exception {
        MainActivity library = open(MainActivity.class);
        click(library, R.id.children);
        KidsActivity kids = open(next(library));
        click(kids, R.id.cat1);
        Intent shelf = next(kids);
        // Kids tiles pass their shelf as the category, CAT1 for the first tile.
        assertEquals("CAT1", shelf.getStringExtra("articlecategory"));
        KidsMain covers = open(shelf);
        assertEquals(View.VISIBLE, covers.findViewById(R.id.imgBook).getVisibility());

        click(covers, R.id.imgBook);
        Intent book = next(covers);
        // The kids pages pass bookid as a string, where MyIdeaActual gets an int.
        assertEquals("24", book.getStringExtra("bookid"));
        KidsActual page = open(book);
        assertEquals(BAMINI.convertTamilString("தெனாலிராமன் கதைகள்"), text(page, R.id.txtBookName));
        WebView campaign = page.findViewById(R.id.webView);
        // The campaign page is loaded after a background step, so the WebView is polled for up to
        // 500 passes of 10 ms.
        for (int i = 0; i < 500 && shadowOf(campaign).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("http://www.booksite.example/htmlurls/FlipKartCampaign4.html", shadowOf(campaign).getLastLoadedUrl());
        // Kids book pages use the same download, view and delete controls as the other book pages.
        downloadViewDelete(page, "thenali_raman.pdf");
    }
}
