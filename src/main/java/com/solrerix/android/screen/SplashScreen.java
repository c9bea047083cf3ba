package com.solrerix.android.screen;

/*** The error screen for a site that can't be reached: shows Push2Activity.errorText as Screen does ***/
public class SplashScreen extends Screen {
}
