/*
 * Collects a book title or an author name and opens MyIdeaSearch for it. Each of the two image
 * buttons reads its own text field. When that text holds at least one non-whitespace character, it
 * starts MyIdeaSearch with the value under one extra key and an empty string under the other, so
 * the receiving screen always gets both keys. Blank input shows an alert instead. The banner ad is
 * requested once, when the screen is created.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.URL;

public class Search extends Activity {
	EditText BookText, authorText;
	ImageView imageSearchButton, imageSearchButton2;
	URL myFileUrl;
	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd = new ConnectionDetector(this);
	Boolean isInternetPresent;
	String referurl= "http://www.vendor-site.example/htmlurls/FlipKartCampaign2.html";
	boolean isError=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		
		AdView av = (AdView) findViewById(R.id.adView);
		AdRequest ar = new AdRequest.Builder().build();
		av.loadAd(ar);
		

		BookText = (EditText) findViewById(R.id.BookText);
		authorText = (EditText) findViewById(R.id.authorText);
		imageSearchButton = (ImageView) findViewById(R.id.imageSearchButton);		
		imageSearchButton2 = (ImageView) findViewById(R.id.imageSearchButton2);
		

		imageSearchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String bookname = BookText.getText().toString();

				// The text is passed on untrimmed; trimming is used only to reject input that is
				// empty or all whitespace, such as "   ".
				if (bookname != null && bookname.trim().length() > 0) {

					Intent i = new Intent(Search.this,MyIdeaSearch.class);
					i.putExtra("bookname", bookname);
					i.putExtra("authorname", "");
					startActivity(i);
				} else {
					alert.showAlertDialog(Search.this,"Submission Error.","Please enter a book name to search", false);
				}
			}
		});
		
		imageSearchButton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = authorText.getText().toString();

				if (authorname != null && authorname.trim().length() > 0) {

					Intent i = new Intent(Search.this,MyIdeaSearch.class);
					i.putExtra("authorname", authorname);
					// The book name is sent as "" rather than left out, mirroring the book search,
					// so both searches hand over the same two keys with exactly one of them
					// non-empty.
					i.putExtra("bookname", "");
					startActivity(i);
				} else {
					alert.showAlertDialog(Search.this,"Submission Error.","Please enter an author name to search", false);
				}
			}
		});
		
		
	}
}
