/*
 * Shows a notification received in the "message" extra as a dialog. onCreate reads the extra
 * through onNewIntent and builds a local file path from the message's file name. It then picks one
 * of two branches. Messages ending in ".3gp" open the managed video dialog, which onCreateDialog
 * builds and onPrepareDialog wires; its share button passes the local path to
 * ShareActionProviders. Any other message appears in a plain OK alert. Every button path finishes
 * the activity, and the lifecycle callbacks clear msg.
 */
package com.solrerix.android.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrerix.android.R;

public class DialogActivity extends Activity {

	/**
	 * Id passed to showDialog. Both dialog callbacks switch on it, and any other id makes
	 * onCreateDialog return null.
	 */
	private static final int DIALOG_VIDEO = 1;
	String msg = null;
	String name=null;
	String path;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Reuses onNewIntent on the launch intent so msg is set before the checks below. A launch
		// without extras leaves msg null, and the activity finishes at once.
		onNewIntent(getIntent());
		
		// nothing to show without a message
		if (msg == null) {
			finish();
			return;
		}
		
		// Strips a fixed server prefix so only the file name remains. For example, prefix +
		// "clip.3gp" gives name "clip.3gp" and path "/sdcard/solrerix/clip.3gp". A message without
		// that prefix is kept whole in name.
		name=msg.replace("http://203.0.113.10/ud/", "");
		Log.e("DialogActivity getting Message", msg);
		Log.e("DialogActivity Video URL", name);
		path = "/sdcard/solrerix/" + name;
		Log.e("DialogActivity Final path",path);
		
		if (msg != null)
		{
			// Only the exact lowercase suffix picks the video branch; "CLIP.3GP" goes to the text
			// alert instead.
			if(msg.endsWith(".3gp"))
			{
				Log.e("Dialog Activity url contains 3gp", msg);	
				
				showDialog(DIALOG_VIDEO);

			}
			else
			{
				Log.e("Dialog Activity TExt URL Android--", "Empty");
				new AlertDialog.Builder(DialogActivity.this)
				.setTitle("   New SolreRix Notification  ").setMessage(msg)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						dialog.cancel();
						// Finishing here means the activity ends as soon as the alert is closed
						// with OK.
						finish();
					}
				}).create().show();

			}
		}
	}

	public void onNewIntent(Intent intent) {

		Bundle extras = intent.getExtras();
		if (extras != null) {
			msg = extras.getString("message");
			Log.e("second  DialogActivity getting Message", "" + msg);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		msg = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		msg = null;
		Log.e(" AndonPauseroid--", "onPause");

	} 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		msg = null;
		Log.e(" onDestroy--", "onDestroy");

	} 

	@Override
	protected Dialog onCreateDialog(int id) {

		AlertDialog dialogDetails = null;

		switch (id) {
		case DIALOG_VIDEO:
			LayoutInflater inflater = LayoutInflater.from(this);
			View dialogview = inflater.inflate(R.layout.dialog_layout, null);
			AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
			dialogbuilder.setTitle("This is SolreRix Video Notification");
			dialogbuilder.setView(dialogview);
			dialogDetails = dialogbuilder.create();
			break;
		}
		return dialogDetails;
	} 

	@Override
	protected void onPrepareDialog(int id, final Dialog dialog) {
		switch (id) {
		case DIALOG_VIDEO:
			// Calling create() builds the dialog's content so findViewById can reach the inflated
			// buttons and text before the first show.
			final AlertDialog alertDialog = (AlertDialog) dialog;
			alertDialog.create();
			Button sharebutton = (Button) alertDialog.findViewById(R.id.btn_login);
			Button cancelbutton = (Button) alertDialog.findViewById(R.id.btn_cancel);
			TextView messageText = (TextView) alertDialog.findViewById(R.id.password);
			// Shows whatever msg holds when the dialog is prepared.
			messageText.setText(msg);

			sharebutton.setOnClickListener(new android.view.View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					alertDialog.dismiss();
					
					Log.e(" Video Path",path);	
					Intent shareIntent = new Intent(DialogActivity.this,
							ShareActionProviders.class);

					// Passes the derived local path, not the original message, to the share
					// screen.
					shareIntent.putExtra("video",path);	
					startActivity(shareIntent);
					finish();
				}
			});

			cancelbutton.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					alertDialog.dismiss();
					finish();
				}
			});

			break;

		}
	}

}
