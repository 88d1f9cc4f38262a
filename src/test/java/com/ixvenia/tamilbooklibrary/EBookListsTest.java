/*
 * Checks the e-book hub, the category counts on TPMainActivity and the article list screens,
 * reading titles row by row through ScreenTest's helpers and the preferences the screens write.
 * Several tests first change the server's pages or the stored service address, to drive the
 * no-server, grew-since-last-time and failing-service branches.
 */
package com.ixvenia.tamilbooklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The e-book hub and its article lists, against the stand-in server. */
public class EBookListsTest extends ScreenTest {

    /**
     * The preferences file holding the service address and the stored per-category counts.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("TBLEBOOKLIBRARYYOSOFT", Context.MODE_PRIVATE);
    }

    /**
     * Collects the ideaname text of every row, top to bottom, so whole orderings can be compared.
     */
    private static List<String> titles(Activity screen) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows(screen); i++) {
            titles.add(rowText(screen, i, R.id.ideaname));
        }
        return titles;
    }

    @Test
    public void hubEntriesOpenTheirScreens() {
        TPHomeActivity hub = open(TPHomeActivity.class);
        // Each row holds a label id, an icon id, the expected activity and the expected methodname
        // extra, null when the screen gets none. The loop clicks both ids, so label and icon must
        // start the same screen.
        Object[][] entries = {
                {R.id.allarticles, R.id.allarticlesicon, TPMainActivity.class, null},
                {R.id.mostread, R.id.mostreadicon, TPIdeaGeneral.class, "getArticlesMostRead"},
                {R.id.mostcommented, R.id.mostcommentedicon, TPIdeaGeneral.class, "getArticlesMostCommented"},
                {R.id.newarticle, R.id.newarticleicon, TPIdeaGeneral.class, "getArticlesLatest"},
                {R.id.topauthors, R.id.topwritersicon, TPIdeaTopAuthors.class, "getArticlesTopAuthors"},
                {R.id.searcharticle, R.id.searcharticleicon, TPSearchArticle.class, null},
                {R.id.mylibrary, R.id.tpmylibraryicon, TPMyIdeaMain.class, null}};
        for (Object[] entry : entries) {
            for (int i = 0; i < 2; i++) {
                click(hub, (Integer) entry[i]);
                Intent started = next(hub);
                assertEquals(((Class<?>) entry[2]).getName(), started.getComponent().getClassName());
                assertEquals(entry[3], started.getStringExtra("methodname"));
            }
        }
        // Both the label and the icon for posting an article open a view intent for a web page
        // rather than an activity of the app.
        for (int id : new int[] {R.id.postarticle, R.id.postarticleicon}) {
            click(hub, id);
            Intent browser = next(hub);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("http://apps.publisher.example/SubmitNewArticle.html", browser.getDataString());
        }
    }

    @Test
    public void categoryCountsComeFromTheServiceAndTheFirstRunStoresThem() {
        TPMainActivity main = open(TPMainActivity.class);

        // The first start stores the looked-up service address and the story count 3, and no
        // category is marked new.
        assertEquals(SERVICE_URL, prefs().getString("actualwebserviceurl", ""));
        assertEquals("இ-புத்தக நூலகத்தில் புதிய படைப்புகள் தினமும் சேர்க்கப்படுகின்றன.", text(main, R.id.TextView03));
        // Each link shows the Tamil category name with its count in parentheses.
        assertEquals("சிறுகதை(3)", text(main, R.id.storylink));
        assertEquals("கவிதை(2)", text(main, R.id.poetrylink));
        assertEquals("தொடர்கதை(0)", text(main, R.id.seriallink));
        assertEquals(3, prefs().getInt("storycount", -1));
        assertEquals("yes", prefs().getString("FIRSTTIMENEWICON", null));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.storylinkImg).getVisibility());

        // A category with count 0 starts nothing, while Story passes its code and its count of 3
        // to TPIdeaMain.
        click(main, R.id.seriallink);
        assertNull(next(main));
        click(main, R.id.storylink);
        Intent list = next(main);
        assertEquals(TPIdeaMain.class.getName(), list.getComponent().getClassName());
        assertEquals("Story", list.getStringExtra("articlecategory"));
        assertEquals(3, list.getIntExtra("totalartcount", 0));
    }

    @Test
    public void aCategoryThatGrewSinceTheStoredCountIsMarkedNew() {
        open(TPMainActivity.class);
        // Lowering the stored story count to 1 makes the current 3 count as growth, so only the
        // story link shows its new icon.
        prefs().edit().putInt("storycount", 1).commit();

        TPMainActivity again = open(TPMainActivity.class);

        assertEquals(View.VISIBLE, again.findViewById(R.id.storylinkImg).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.poetrylinkImg).getVisibility());
    }

    @Test
    public void serversDownGivesToastAndZeroCountsUntilRefresh() {
        // A NOSERVER reply leads to the servers-down toast, zero counts and an empty stored
        // address. Once the page returns the address, the refresh button loads the counts.
        server.setPage("/htmlurls/ShowEBookButton.html", "NOSERVER");
        TPMainActivity main = open(TPMainActivity.class);

        assertTrue(toast().startsWith("Our Online Servers are either currently down"));
        assertEquals("சிறுகதை(0)", text(main, R.id.storylink));
        assertEquals("", prefs().getString("actualwebserviceurl", null));

        server.setPage("/htmlurls/ShowEBookButton.html", SERVICE_URL);
        click(main, R.id.imgrefresh);
        assertEquals("சிறுகதை(3)", text(main, R.id.storylink));
    }

    /**
     * Stores the service address first, then opens the Story list with its total count of 3.
     */
    private static TPIdeaMain storyList() {
        prefs().edit().putString("actualwebserviceurl", SERVICE_URL).commit();
        return open(new Intent(RuntimeEnvironment.getApplication(), TPIdeaMain.class)
                .putExtra("articlecategory", "Story").putExtra("totalartcount", 3));
    }

    @Test
    public void categoryListSortsRefreshesAndOpensAnArticle() {
        TPIdeaMain list = storyList();
        assertEquals(Arrays.asList("கடைசி பேருந்து", "மழைக்கால மாலை", "அம்மாவின் கடிதம்"), titles(list));

        Spinner sort = list.findViewById(R.id.spinnersort);
        // Each row holds a spinner label followed by the three titles expected after sorting by
        // it. subList(1, 4) takes those three, and the label serves as the failure message.
        String[][] orders = {
                {"Article Title", "அம்மாவின் கடிதம்", "கடைசி பேருந்து", "மழைக்கால மாலை"},
                {"New to Old", "கடைசி பேருந்து", "மழைக்கால மாலை", "அம்மாவின் கடிதம்"},
                {"Old to New", "அம்மாவின் கடிதம்", "மழைக்கால மாலை", "கடைசி பேருந்து"},
                {"User Views", "கடைசி பேருந்து", "அம்மாவின் கடிதம்", "மழைக்கால மாலை"},
                {"Author", "மழைக்கால மாலை", "அம்மாவின் கடிதம்", "கடைசி பேருந்து"}};
        for (int i = 0; i < orders.length; i++) {
            sort.setSelection(i);
            assertEquals(orders[i][0], sort.getSelectedItem());
            click(list, R.id.butSort);
            assertEquals(orders[i][0], Arrays.asList(orders[i]).subList(1, 4), titles(list));
        }

        // Refresh goes back to the default order, the same as New to Old.
        click(list, R.id.butRefresh);
        assertEquals("கடைசி பேருந்து", titles(list).get(0));

        // Row 1 in the refreshed order opens TPIdeaActual with that article's id, "1".
        clickRow(list, 1);
        Intent article = next(list);
        assertEquals(TPIdeaActual.class.getName(), article.getComponent().getClassName());
        assertEquals("1", article.getStringExtra("ideaid"));
    }

    @Test
    public void emptyCategoryAlertsAndAFailingServiceGivesTheErrorToast() {
        prefs().edit().putString("actualwebserviceurl", SERVICE_URL).commit();
        // A category with no articles shows the no-articles alert. An unreachable service address
        // leaves the list empty and shows the error toast instead.
        TPIdeaMain empty = open(new Intent(RuntimeEnvironment.getApplication(), TPIdeaMain.class)
                .putExtra("articlecategory", "Drama"));
        assertEquals(0, rows(empty));
        assertEquals("No Articles Available Currently.", alert());

        prefs().edit().putString("actualwebserviceurl", "http://webservice.example/missing").commit();
        TPIdeaMain failing = open(new Intent(RuntimeEnvironment.getApplication(), TPIdeaMain.class)
                .putExtra("articlecategory", "Story"));
        assertEquals(0, rows(failing));
        assertEquals("Unknown Problem, Please try after sometime", toast());
    }

    /**
     * Opens TPIdeaGeneral with a list code and the methodname extra.
     */
    private static TPIdeaGeneral general(String category, String method) {
        return open(new Intent(RuntimeEnvironment.getApplication(), TPIdeaGeneral.class)
                .putExtra("articlecategory", category).putExtra("methodname", method));
    }

    @Test
    public void mostReadMostCommentedAndNewArticlesEachInTheirOrder() {
        // Only the first three rows of each ranked list are compared; the first most-read row's
        // submitter line ends with the novel category name.
        TPIdeaGeneral mostRead = general("MostRead", "getArticlesMostRead");
        assertEquals(Arrays.asList("கடலோரக் கனவுகள்", "கடைசி பேருந்து", "அம்மாவின் கடிதம்"), titles(mostRead).subList(0, 3));
        assertTrue(rowText(mostRead, 0, R.id.ideaSubmitter).endsWith("புதினம்"));

        assertEquals(Arrays.asList("கடலோரக் கனவுகள்", "மழைக்கால மாலை", "அம்மாவின் கடிதம்"),
                titles(general("MostCommented", "getArticlesMostCommented")).subList(0, 3));
        assertEquals(Arrays.asList("விண்வெளிப் பயணம்", "கடலோரக் கனவுகள்", "நிலவே நீ சாட்சி"),
                titles(general("NewArticles", "getArticlesLatest")).subList(0, 3));
    }

    @Test
    public void topAuthorsOpenTheirArticles() {
        TPIdeaTopAuthors authors = open(new Intent(RuntimeEnvironment.getApplication(), TPIdeaTopAuthors.class)
                .putExtra("articlecategory", "TopAuthors").putExtra("methodname", "getArticlesTopAuthors"));
        // Five author rows, the first with a count of 4 after its colon; tapping the second lists
        // that author's three articles.
        assertEquals(5, rows(authors));
        assertEquals("கவின் ராஜ்", rowText(authors, 0, R.id.commenttext));
        assertTrue(rowText(authors, 0, R.id.commentAuthor).endsWith(": 4"));
        assertEquals("நிலா", rowText(authors, 1, R.id.commenttext));

        clickRow(authors, 1);
        TPIdeaGeneralForAuthor articles = open(next(authors));
        assertEquals(Arrays.asList("நிலவே நீ சாட்சி", "குட்டி யானை", "அம்மாவின் கடிதம்"), titles(articles));
    }

    @Test
    public void searchFindsArticlesAndSaysWhenNoneOrNoText() {
        TPSearchArticle search = open(TPSearchArticle.class);
        // Searching with empty text gives the mandatory-fields alert, and a matching word gives
        // two titles. A word with no match gives an empty list and an alert.
        click(search, R.id.btnPost);
        assertEquals("All the fields are mandatory", alert());

        search.<android.widget.EditText>findViewById(R.id.txtCommentAuthor).setText("மழை");
        click(search, R.id.btnPost);
        assertEquals(Arrays.asList("மழைக்கால மாலை", "நீர் சேமிப்பு"), titles(search));

        search.<android.widget.EditText>findViewById(R.id.txtCommentAuthor).setText("இல்லாதசொல்");
        click(search, R.id.btnPost);
        assertEquals(0, rows(search));
        assertEquals("No Articles found.", alert());
    }
}
