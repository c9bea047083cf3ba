/*
 * Loads the network URL from the "message" extra into a JavaScript-enabled WebView with file
 * access off and an extended user agent. The chrome client hides the splash and error panels while
 * progress climbs. The nested WebViewClient ends each load by hiding errors and, until the user
 * presses the popup's cancel button once, showing a popup; that choice is stored in default shared
 * preferences. A load error shows a message, then opens Screen when offline or SplashScreen
 * otherwise, and finishes. Every URL the client sees is recorded in storyurl, which the share
 * button prefers over msg. onStart and onStop toggle the static CurrentlyRunning flag, and onStop
 * also finishes the activity.
 */
package com.solrerix.android.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrerix.android.R;

public class Push2Activity extends Activity {

  WebView webView;
  private static final String LOG_TAG = "android." + Push2Activity.class.getSimpleName();
  /**
   * Static, so other classes can check whether this screen is between onStart and onStop without
   * holding a reference to it.
   */
  public static boolean CurrentlyRunning = false;
  /**
   * Static copy of the last text passed to showError, readable without an instance.
   */
  public static String errorText;
 Button btnSearch,share,refresh,ratebtn,moreapp;
 SharedPreferences pushPopupPrefs;
 /**
  * Key in the default shared preferences. It becomes true once the popup's cancel button has been
  * pressed.
  */
 final  String pushPopUpShownPref = "pushPopupShown";

  LinearLayout messagePanel,pbar1;
  LinearLayout splashMessagePanel;
  LinearLayout splashConnectingIndicator;
  RelativeLayout splashScreen;
  TextView splashMessage;
  TextView errorMessage;
  Button splashRefresh;
  ProgressBar progressBar;
  /**
   * Both strings are appended to the WebView's default user agent, with no separator before the
   * first one.
   */
  String MyShopBazzar_APP_USER_AGENT_SOURCE = "source = Push2Activity_app;";
  String MyShopBazzar_APP_USER_AGENT_VERSION = "version = Push2Activity_v1";
  String MY_ACCESS_KEY_ID = "";
  String MY_SECRET_KEY = "";
 
  
Button btn,btnCancel;
Dialog dialog;
private TextView numofvideo;
  /**
   * Set true by onReceivedError and reset by reloadWebView; nothing in this class reads it.
   */
  boolean loadError = false;
int myProgress = 0;
  String msg=null;
  /**
   * Last URL passed to shouldOverrideUrlLoading. It stays null until the first link navigation, so
   * sharing falls back to msg until then.
   */
  String storyurl=null;

  /**
   * Returns the splash to its connecting state and collapses the message panel. Runs before every
   * reload and after every finished page.
   */
  private void hideError() {
	  
	  	
    splashMessage.setText("");
    splashMessagePanel.setVisibility(View.INVISIBLE);
    splashConnectingIndicator.setVisibility(View.VISIBLE);
    errorMessage.setText("");
    messagePanel.setVisibility(View.GONE);
  }

  /*** Clears the error state and reloads the current page ***/
  public void reloadWebView() {
    loadError = false;
    hideError();
    webView.reload();
  }

  /**
   * Only sets the splash text and the static copy; no panel visibility changes here.
   */
  private void showError(String message) {
	  
    splashMessage.setText(message);
    errorText=splashMessage.getText().toString();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.main);
    Log.e(LOG_TAG, "Push2Activity");
    Log.d("share url story", "" + storyurl);
    Intent in=getIntent();
    // msg is null when the intent lacks the extra.
    msg = in.getStringExtra("message");
  
   ratebtn = (Button) findViewById(R.id.category);
   moreapp = (Button) findViewById(R.id.more);
   share = (Button) findViewById(R.id.sharebtn);
 
    pbar1 = (LinearLayout) findViewById(R.id.pbar);
    splashScreen = (RelativeLayout) findViewById(R.id.splashScreen);
    splashMessagePanel = (LinearLayout) findViewById(R.id.splashMessagePanel);
    splashMessage = (TextView) findViewById(R.id.splashMessage);
    splashConnectingIndicator = (LinearLayout) findViewById(R.id.splashConnectingIndicator);
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    errorMessage = (TextView) findViewById(R.id.errorMessage);
    messagePanel = (LinearLayout) findViewById(R.id.messagePanel);
    refresh = (Button) findViewById(R.id.refresh);
    splashRefresh = (Button) findViewById(R.id.splashRefresh);
  
    webView = (WebView) findViewById(R.id.webview);

    webView.setWebViewClient(new MyShopBazzarWebViewClient());
    webView.setBackgroundColor(Color.parseColor("#ffffff"));
    WebSettings websetting = webView.getSettings();
    websetting.setJavaScriptEnabled(true);
    websetting.setAllowFileAccess(false);
   websetting.setUserAgentString(websetting.getUserAgentString()+MyShopBazzar_APP_USER_AGENT_SOURCE+MyShopBazzar_APP_USER_AGENT_VERSION);
    // Only http and https URLs load. Any other value, including null, leaves the WebView empty
    // with the splash still showing.
    if (URLUtil.isNetworkUrl(msg)) {
      webView.loadUrl(msg);
    }

    refresh.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        reloadWebView();
      }
    });

    splashRefresh.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          reloadWebView();
        }
      });
    
    ratebtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Opens the store page for this app's own package name.
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")));
		}
	});
    moreapp.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			startActivity(new Intent(Push2Activity.this, MoreActivity.class));
		}
	});
    
    
    share.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			// Shares the last followed link, or else the URL from the launch intent.
			shareIntent.putExtra(Intent.EXTRA_TEXT, storyurl != null ? storyurl : msg);
			startActivity(Intent.createChooser(shareIntent, "Share story"));
		}
	});

    webView.setWebChromeClient(new WebChromeClient() {
    	
      public void onProgressChanged(WebView view, int progress) {
    	  

    	 
        // Below 100, each update shows the bar with the current value and hides the splash, the
        // error panel and pbar1. At 100, only the value resets to 0; visibility is left unchanged.
        if (progress < 100) {
     
          progressBar.setVisibility(View.VISIBLE);
          progressBar.setProgress(progress);
          errorMessage.setText("");
          messagePanel.setVisibility(View.GONE);
          pbar1.setVisibility(View.GONE);
          splashScreen.setVisibility(View.GONE);

          

          if (progress > 0) {
            pbar1.setVisibility(View.GONE);
          }
   
        } else {
          progressBar.setProgress(0);
        }

       
      }
    });
  

  }

  /*** Listens for error conditions in webview related events.*/
  private class MyShopBazzarWebViewClient extends WebViewClient {
	  
    
    /**
     * Runs after every page load, including loads started by reloadWebView.
     */
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
    
        hideError();
        progressBar.setProgress(0);
        splashScreen.setVisibility(View.GONE);

        pushPopupPrefs=PreferenceManager.getDefaultSharedPreferences(Push2Activity.this);
        // The popup appears only while the stored flag is false and no earlier instance is
        // showing, so repeated page loads do not stack dialogs. For example, a first run with the
        // flag false and dialog null shows it, and a later load while it is still open skips it.
        if (pushPopupPrefs.getBoolean(pushPopUpShownPref, false)==false && (dialog == null || !dialog.isShowing())){
        	
        dialog=new Dialog(Push2Activity.this,android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialog);
		
		btnCancel=(Button)dialog.findViewById(R.id.btncancel);
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Storing true here stops the popup on later loads and launches. Closing it with
				// Back, allowed by setCancelable(true), leaves the flag false.
				SharedPreferences.Editor editor=pushPopupPrefs.edit();
				editor.putBoolean(pushPopUpShownPref,true);
				editor.commit();
				dialog.dismiss();
				
			}
		});
        	dialog.show();
        }
    }


    /**
     * Marks the load as failed, shows a message chosen by network state, and in both cases starts
     * another activity and finishes this one.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    	
   
    	            	
    	    loadError = true;
    	System.out.println("alex we notfound error"+errorCode);
      String errorMsg;
      //network not available 
      if (getNetworkAvailability() == false) {
        errorMsg = "Network not available. Please check your network settings and try again.";
        showError(errorMsg);
        progressBar.setProgress(0);
        
  	 Intent home_act =new Intent(Push2Activity.this,Screen.class);
		
	   startActivity(home_act);
	   finish();

      } else {
    	
    	  
        errorMsg = "Sorry! We are unable to reach sportsportal.example. Please try again later.";
        showError(errorMsg);
        progressBar.setProgress(0);
       // Both branches start SplashScreen and finish, so the error code does not change where the
       // user ends up.
       if(errorCode==ERROR_UNSUPPORTED_SCHEME)
       {
    	   
          	 Intent fb_act =new Intent(Push2Activity.this,SplashScreen.class);
       		   startActivity(fb_act);
       		   finish();
       }
        
       else
       {
    	   Intent fb_act =new Intent(Push2Activity.this,SplashScreen.class);
    	     startActivity(fb_act);
    	     finish();
	   	      }
        
      }

    }
  
/**
 * Returns true only when an active network exists and reports connected; a null NetworkInfo counts
 * as offline.
 */
private boolean getNetworkAvailability() {
  ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
  NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
  return (networkInfo != null && networkInfo.isConnected());
}

/**
 * Records every URL and returns false, so the WebView loads the link itself. A URL containing
 * "landingPage" also finishes the activity.
 */
@Override
public boolean shouldOverrideUrlLoading(WebView webview, String url) {
	
	storyurl=url;
	Log.e("ovrride url--", url);
if(url.contains("landingPage"))
{
	  finish();
}

	 return false;
}
  }

 

  @Override
  protected void onStart() {
    super.onStart();
    CurrentlyRunning = true;

  }

  /**
   * Finishing on stop means any move away from this screen destroys it instead of leaving it in
   * the back stack. That includes opening MoreActivity or the share chooser.
   */
  @Override
  protected void onStop() {
    super.onStop();
    CurrentlyRunning = false;

    finish();


  }

  /**
   * Back first steps through the WebView history; only when there is no history does default Back
   * handling run.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
      webView.goBack();
      return true;
    }

    return super.onKeyDown(keyCode, event);

  }
  

}
