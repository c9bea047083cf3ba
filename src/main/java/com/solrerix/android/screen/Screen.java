/*
 * Displays the text held in the static Push2Activity.errorText as a bare TextView filling the
 * screen, so that field must be set before this activity is created.
 */
package com.solrerix.android.screen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/*** Shows the message of the load error that sent the user here (Push2Activity.errorText) ***/
public class Screen extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView message = new TextView(this);
		message.setText(Push2Activity.errorText);
		setContentView(message);
	}
}
