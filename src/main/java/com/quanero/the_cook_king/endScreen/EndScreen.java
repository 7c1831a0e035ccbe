/*
 * A closing screen that loads a banner ad and leaves an alert sounding until the user acts. A tap
 * on the premium text or the main menu text stops the alert, cancels all notifications and hides
 * the mute icon before leaving. The Back key stops the alert and goes to the main menu without
 * cancelling notifications. Each way out clears AppConfig's next activity and finishes this
 * screen.
 */
package com.quanero.the_cook_king.endScreen;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quanero.the_cook_king.data.AlertManager;
import com.quanero.the_cook_king.data.AppConfig;
import com.quanero.the_cook_king.free.R;
import com.quanero.the_cook_king.mainMenu.MainMenuActivity;
import com.quanero.the_cook_king.premiumFeature.PremiumFeatures;

/**
 * Final screen of a session. It starts the alert timer on open and stops it on a click or Back.
 */
public class EndScreen extends AppCompatActivity
{
	/**
	 * Its id is compared against the clicked view's id in onClick.
	 */
	LinearLayout premiumText;
	TextView mainMenuText;
	ImageView muteIcon;
	
	AlertManager alertManager;
	NotificationManager notificationManager;


	/**
	 * Any view routed here cancels notifications and stops the alert, even when its id matches
	 * neither target. Only the premium and main menu ids leave the screen.
	 */
	public void onClick(View view) 
	{
		notificationManager.cancelAll();
		muteIcon.setVisibility(View.INVISIBLE);

		alertManager.stopAlertTimer();

		if(view.getId()==premiumText.getId())
		{
			startActivity(new Intent(this,PremiumFeatures.class));
			AppConfig.setNextActivity(null);
			finish();
		}
		else if (view.getId()==mainMenuText.getId())
		{
			 startActivity(new Intent(this,MainMenuActivity.class));
			 AppConfig.setNextActivity(null);
		     finish();
		}
	}
	
 	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.end_screen_layout);
		
		AdView banner = (AdView)findViewById(R.id.end_screen_banner_ad);
		// A default AdRequest with no extra targeting options.
		AdRequest adRequest = new AdRequest.Builder().build();
		banner.loadAd(adRequest);
		
		premiumText=(LinearLayout)findViewById(R.id.end_screen_premium_text);
		mainMenuText=(TextView)findViewById(R.id.end_screen_main_menu);
		muteIcon=(ImageView)findViewById(R.id.end_screen_mute);

		 alertManager = new AlertManager(EndScreen.this);
		 // Stopped in onClick and on Back.
		 alertManager.startAlertTimer();

		 // onClick uses this manager, so it must be set before any click arrives.
		 notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			// Only the first key-down acts. Repeats from a held Back key fall through to default
			// handling.
			if (event.getRepeatCount() == 0) 
			{
				// Back returns to the main menu
				alertManager.stopAlertTimer();
				startActivity(new Intent(this,MainMenuActivity.class));
				AppConfig.setNextActivity(null);
				finish();
				return true;
			}
			
			
		 
		}
		else {
	        return super.onKeyDown(keyCode, event);
	    }
		
		// Reached only by repeated Back events, since the first one has already returned true.
		return super.onKeyDown(keyCode, event);
	}
}
