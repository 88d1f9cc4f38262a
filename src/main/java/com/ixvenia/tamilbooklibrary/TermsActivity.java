/*
 * Shows the privacy policy and terms screen: it inflates the privacypolicy layout and fills two of
 * its text views with fixed text passed through Html.fromHtml.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class TermsActivity extends Activity {
   
	AlertDialogManager alert = new AlertDialogManager(); 
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacypolicy);
        
        // The layout has to contain txtFaq2 and txtFaq4; otherwise findViewById returns null and
        // setText throws a NullPointerException.
        TextView lblFaq2=(TextView)findViewById(R.id.txtFaq2);
        // fromHtml parses the string as HTML, so any tags in it would be rendered as styling and
        // runs of whitespace collapse; this text has no tags and shows as written.
        lblFaq2.setText(Html.fromHtml("This App is 100% Free. This App connects to Internet to download the PDF books. We do not collect any user/anonymous information from this application. We do not collect any of your device specific information.We do not collect your location information."));
        
        TextView lblFaq4=(TextView)findViewById(R.id.txtFaq4);
        lblFaq4.setText(Html.fromHtml("User/customer shall bear full responsibility while using this application. User/Customer shall ensure that their data is safe in the device via proper usage of this Application. Example Apps(developer of this application) will not be responsible for any damage suffered by users from use of this application. Example Apps(developer of this application) shall not be responsible for the Authentication of any of the the data available in this Application. In case of any wrong data noticed or any copyright violation, user/customers can contact us to correct/remove the same from the Application. Example Apps(developer of this application) shall not be liable for any claim arising out of the usage of the data available in this application howsoever arising or howsoever caused whether from negligence of the user or functioning or use of this application or the device the application is installed. Example Apps(developer of this application) does not endorse any of the articles or books listed in this application.Example Apps(developer of this application) is not affliated with any of the articles or comments listed in this application. All the articles or books available are copyright free or nationalized books or free books available publicly in Internet. For more information and clarification on our Privacy Policy/Terms of Conditions, please contact us - contact@mail.example"));
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling and ends this activity, so pressing back
        // returns to the screen below it.
        finish();
     }

	
}
