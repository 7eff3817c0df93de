/*
 * Shows a splash image saved as splashbanner.png in the app's files directory and closes itself
 * after three seconds. If the file is absent, the activity finishes at once. The back key is
 * ignored, so otherwise the timer or closeSplashScreen ends it.
 */
package com.dranevia.telugucalendar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.io.File;

public class SplashBanner extends Activity {
	private Handler handler;
	Runnable hideTask;
	
      // Closing the SplashScreen
	  public void finishSplash() {
		 // dispose of the splash screen
		    finish();
	  }
	  
	  public void closeSplashScreen(View view) {
		  finish();
	  }
	  
	  /**
	   * Left empty so the back key cannot dismiss the splash before the timer runs.
	   */
	  public void onBackPressed() {
		  
	  }
	
	@Override 
	protected void onCreate(Bundle savedInstanceState)
	{ 
	  super.onCreate(savedInstanceState);
	 
      this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
      setContentView(R.layout.splashbannerads);
      
      // handler
      handler = new Handler();
      hideTask = new Runnable() {
          @Override
          public void run() {
        	  finishSplash();
          	  }
      };
      handler.postDelayed(hideTask, 3000);
      File yourFile = new File(this.getFilesDir().getAbsolutePath()+"/splashbanner.png");
      if(yourFile.exists()) {
    	  Bitmap imageBitmap = BitmapFactory.decodeFile(yourFile.getAbsolutePath());
    	  ImageView iView = (ImageView) findViewById(R.id.imageView1);
    	  iView.setImageBitmap(imageBitmap);
    	  // FIT_XY stretches the bitmap to the view's bounds and ignores its aspect ratio.
    	  iView.setScaleType(ImageView.ScaleType.FIT_XY);
      }
      else {
    	  finishSplash();
    	  
      }
      
	}

}
