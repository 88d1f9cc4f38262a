package com.ixvenia.tamilbooklibrary;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a simple alert with a title, a message and an OK button. status picks the success or the
 * fail icon; null shows no icon.
 */
public class AlertDialogManager {

	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null);
		if (status != null) {
			builder.setIcon(status ? R.drawable.success : R.drawable.fail);
		}
		builder.show();
	}
}
