/*
 * A screen with an exit button and three image links. Each click on the exit button builds a fresh
 * translucent, titleless dialog. One of its buttons sends the user to the home screen and finishes
 * this screen; the other only dismisses the dialog. Each image opens a store listing through
 * ACTION_VIEW and then finishes this screen.
 */
package com.solrerix.android.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.solrerix.android.R;

public class MoreActivity extends Activity {
	
	private Button exitbtn;	
    private ImageView crick;
    private ImageView spotz;
    private ImageView fut;
    
    /**
     * btnSearch1 and btnCancel1 are assigned inside the exit click handler; btn1 is never assigned
     * here.
     */
    Button btn1, btnCancel1, btnSearch1;
	Dialog dialog1;

    @Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.more); 

		exitbtn = (Button) findViewById(R.id.exit);	
		crick= (ImageView) findViewById(R.id.vkImage);
        fut = (ImageView) findViewById(R.id.twitterImage);
        spotz= (ImageView) findViewById(R.id.cmImage);

        exitbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new dialog is created on every exit click, replacing the earlier reference
				// held in dialog1.
				dialog1=new Dialog(MoreActivity.this,android.R.style.Theme_Translucent);
		        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog1.setCancelable(true);
				dialog1.setContentView(R.layout.exitdialog);
				
				// The btnsearch1 button only dismisses the dialog, while the btncancel1 button
				// performs the exit.
				btnSearch1=(Button)dialog1.findViewById(R.id.btnsearch1);
				btnCancel1=(Button)dialog1.findViewById(R.id.btncancel1);
				btnCancel1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Starts the home screen as a new, cleared task, then finishes this
						// screen. The dialog is dismissed last.
						Intent homeIntent = new Intent( Intent.ACTION_MAIN);
				            homeIntent.addCategory( Intent.CATEGORY_HOME );
				            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				      	    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				            startActivity(homeIntent);
				            finish();
				            dialog1.dismiss();
								}
				});
				
				btnSearch1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						
					}
				});
				
				dialog1.show();
			}
		});
	
        
        // Each image link opens an external view intent and then finishes, so Back from the store
        // does not return to this screen.
        crick.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.mocricket.android&hl=en")));
                finish();
			}
		});
	
        fut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.mofutbol.android&hl=en")));
                finish();
			}
		});
        
        spotz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.mosportz.android&hl=en")));
				finish();
			}
		});
      }
    }
