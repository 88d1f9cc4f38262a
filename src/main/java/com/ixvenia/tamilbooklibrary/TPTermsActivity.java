/*
 * Shows the app's privacy policy and terms screen. On creation it inflates a layout and fills two
 * of its text views with fixed HTML-formatted text, and a back press closes the activity.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class TPTermsActivity extends Activity {

	AlertDialogManager alert = new AlertDialogManager();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The text views looked up below must exist in this layout, or findViewById returns null
		// and the following setText call throws.
		setContentView(R.layout.tpprivacypolicy);
		TextView lblFaq2 = (TextView) findViewById(R.id.txtFaq2);
		// Html.fromHtml parses the string as HTML, so any tags in it render as formatting instead
		// of appearing as literal text.
		lblFaq2.setText(Html.fromHtml("This ELibrary is 100% Free. This ELibrary connects to Internet to fetch the Articles. We do not collect any user/anonymous information from this application. We do not collect any of your device specific information.We do not collect your location information."));
		TextView lblFaq4 = (TextView) findViewById(R.id.txtFaq4);
		lblFaq4.setText(Html.fromHtml("User/customer shall bear full responsibility while using this ELibrary. User/Customer shall ensure that their data is safe in the device via proper usage of this ELibrary. Sample Apps(developer of this application) will not be responsible for any damage suffered by users from use of this ELibrary. Sample Apps(developer of this ELibrary) shall not be responsible for the Authentication of any of the the data available in this Application. In case of any wrong data noticed, user/customers can contact us to correct/remove the same from this ELibrary. Sample Apps(developer of this ELibrary) shall not be liable for any claim arising out of the usage of the data available in this ELibrary howsoever arising or howsoever caused whether from negligence of the user or functioning or use of this ELibrary or the device the ELibrary is installed. Sample Apps(developer of this ELibrary) does not endorse any of the articles or comments listed in this ELibrary.Sample Apps(developer of this ELibrary) is not affliated with any of the articles or comments listed in this ELibrary. All the articles submitted are posted by the users itself. For more information and clarification on our Privacy Policy/Terms of Conditions or Copyright violations, please contact us - support@sampleapps.example"));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Ends this activity explicitly after the default back handling has run.
		finish();
	}

}
