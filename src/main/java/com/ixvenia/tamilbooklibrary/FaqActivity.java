/*
 * Shows a fixed FAQ screen. onCreate inflates the faq layout and starts a banner ad load. It then
 * fills seven text views with question-and-answer strings passed through Html.fromHtml, so each
 * question appears bold above its answer. Pressing back closes the screen.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Holds no state between calls; all content is set once in onCreate from string literals.
 */
public class FaqActivity extends Activity {
	
	AlertDialogManager alert = new AlertDialogManager();
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq);
        
        //// Adview
        AdView av = (AdView)findViewById(R.id.adView);
        // A default request with no extras; loadAd fetches asynchronously, so the FAQ text below
        // is filled without waiting for the ad.
        AdRequest ar = new AdRequest.Builder().build();
        av.loadAd(ar);
        
        // Each answer has its own view id in the faq layout; if an id were missing, findViewById
        // would return null and the setText call after it would throw.
        TextView lblFaq1= (TextView)findViewById(R.id.txtFaq1);
        // fromHtml turns <b> into a bold span and <br> into a line break, so the question and its
        // answer share one TextView but show as two lines.
        lblFaq1.setText(Html.fromHtml("<b>1. What is the use of this application?</b><br> This application can be used to download and read free Tamil PDF books of various categories. By default, only book details are available offline. Actual PDF file need to be downloaded from Internet")); 
        
        TextView lblFaq2= (TextView)findViewById(R.id.txtFaq2);
        lblFaq2.setText(Html.fromHtml("<b>2. How to use this application?</b><br> Click on a specific category to view the list of books available under a category. Click on a specific book to view the details of that book. Click download button to download that book from Internet. Ensure your device is connected to Internet before downloading. Once the book is downloaded successfully, click on Read Book button to read the book. A PDF reader Application like Adobe Reader is required to read the book. ")); 
        
        TextView lblFaq3= (TextView)findViewById(R.id.txtFaq3);
        lblFaq3.setText(Html.fromHtml("<b>3. What types of ebooks does this application contains?</b><br> This application contains only Tamil PDF books.")); 
        
        TextView lblFaq4= (TextView)findViewById(R.id.txtFaq4);
        lblFaq4.setText(Html.fromHtml("<b>4. What are the other requirements to use this application?</b><br> In order to read the books via this application, your device should have a PDF reader Application eg. Adobe Reader installed")); 
        
        TextView lblFaq5= (TextView)findViewById(R.id.txtFaq5);
        // The angle brackets are written as &lt; and &gt; because fromHtml would otherwise read
        // them as a tag and drop that text.
        lblFaq5.setText(Html.fromHtml("<b>5. Where exactly the PDF books are stored in my device after downloading?</b><br> The downloaded books are stored in the external storage folder &lt;external storage&gt;/Android/Data/TamilBookLibrary")); 
        
        TextView lblFaq6= (TextView)findViewById(R.id.txtFaq6);
        // The text points the user to the delete action on the book detail screen; this screen
        // itself offers no actions.
        lblFaq6.setText(Html.fromHtml("<b>6. How can i delete a downloaded book?</b><br> Please browse to the Book detail page for a specific book and then click on the Delete button to delete a book.")); 

        TextView lblFaq7= (TextView)findViewById(R.id.txtFaq7);
        // The hyphens around the subject line are plain characters, not markup, so they show as
        // written.
        lblFaq7.setText(Html.fromHtml("<b>7. I am a Tamil Writer, Can i submit my book in PDF format to publish the same in this Application?</b><br> Yes. Please send your book in PDF format to submissions@mail.example with the Subject Line -Tamil Book Library New Book Submission- for publishing. Thank You. ")); 
        
    }
	
	@Override
    public void onBackPressed() {        
		
        // The default back handling runs first, and finish then ensures this activity is closed
        // rather than kept on the back stack.
        super.onBackPressed();     
        finish();
    }

	
}
