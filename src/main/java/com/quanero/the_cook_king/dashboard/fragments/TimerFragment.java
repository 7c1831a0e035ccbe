package com.quanero.the_cook_king.dashboard.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.a.m;
import android.support.v4.b.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanero.the_cook_king.data.AppConfig;
import com.quanero.the_cook_king.dashboard.CookTimer;
import com.quanero.the_cook_king.dashboard.DashboardState;
import com.quanero.the_cook_king.dashboard.TimerListAdapter;
import com.quanero.the_cook_king.dashboard.TimerState;
import com.quanero.the_cook_king.free.R;
import com.quanero.the_cook_king.mainMenu.MainMenuActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Shows the running timers and the serving time, and drives pause, resume and exit through a
 * TimerController.
 */
public class TimerFragment extends m
{
	ListView listView;
	ArrayList<CookTimer> timers;
	TextView titleText;
	ImageView pauseButton;
	ImageView crossButton;
	LinearLayout titleBar;
	TimerController controller;

	String servingTimeText;
	boolean initialized;
	NotificationManager notificationManager;

	public  TimerListAdapter adapter;
	
	
	@Override
	public View a(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.dashboard_fragment_timer,container, false);
	}
	
	public void refreshList()
	{
		adapter.notifyDataSetChanged();
	}
	
	public void setStateColor(TimerState state)
	{
		// States without a case leave the bar colour unchanged.
		switch (state)
		{
			case NOT_DUE_YET:
				titleBar.setBackgroundColor(a_2.c(h(),R.color.timer_active_shadow));
				
				break;
			case DUE_SOON:
				titleBar.setBackgroundColor(a_2.c(h(),R.color.blue));
	            break;
	        case DUE_NOW:
	            titleBar.setBackgroundColor(a_2.c(h(),R.color.rouge_dark));
	            break;
	        case COOKING:
	            titleBar.setBackgroundColor(a_2.c(h(),R.color.timer_active));
	            break;
		}
		
	}

	public void showTimers(ArrayList<CookTimer> timers,int secondsTillFinish)
	{

		// Only the first list after q() clears timers is kept. Later calls leave it, and
		// showPauseDialog scans that kept list.
		if (this.timers==null)
		{
			this.timers=timers;
		}

		titleText = (TextView) i().findViewById(R.id.timer_title_bar);
		pauseButton = (ImageView)i().findViewById(R.id.timer_pause);
		crossButton =(ImageView)i().findViewById(R.id.timer_cross);
		titleBar = (LinearLayout)i().findViewById(R.id.timer_title);

		listView=(ListView) p().findViewById(R.id.theList);        
		
		// The adapter takes the passed list, not this.timers, so the rows always show the list
		// from the latest call.
		adapter=new TimerListAdapter(i(),timers);
        listView.setAdapter(adapter);
        // Six times the default friction makes flings stop sooner.
        listView.setFriction(ViewConfiguration.getScrollFriction() *6);

		// Serving time is computed only on the first call. Later refreshes reuse the cached text
		// so the shown time does not move forward on every call.
		if (!initialized)
		{
			updateServingTime(secondsTillFinish);
			initialized=true;
		}
		else
		{
			titleText.setText(a(R.string.title_bar_serving_time)+servingTimeText);
		}

		// Listeners are set again on each call and replace the earlier ones.
		crossButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View input)
			{

				showExitDialog();
			}
		});

		pauseButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if(!DashboardState.isPaused())
				{
					showPauseDialog();
				}
				else
				{
					showResumeDialog();
				}
				
			}
		});
		
	}
	
	
	public void scrollToPosition(int position)
	{
		listView.smoothScrollToPosition(position);
	}
	
	private void showPauseDialog() 
	{
		android.support.v7.a.c.a alertDialogBuilder = new android.support.v7.a.c.a(i(), R.style.AlertDialogStyleInputRecipe);

		alertDialogBuilder.a(R.string.pause_the_timer);

		boolean cooking=false;

		// The warning is added only when at least one timer is COOKING.
		for (int i=0;i<timers.size();i++)
		{
			if (timers.get(i).state==TimerState.COOKING)
			{
				cooking=true;
			}
		}

		if (cooking) {alertDialogBuilder.b(R.string.pause_warning);}

		alertDialogBuilder.a(R.string.cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
			        // cancel
			}
		});

		alertDialogBuilder.b(R.string.pause,new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				controller.pause();
				DashboardState.setPaused(true);
				pauseButton.setImageResource(R.drawable.play_icon);
				titleText.setText(R.string.timer_paused);
			}
		});

		alertDialogBuilder.c();

	}
	
	private void showResumeDialog()
	{
		android.support.v7.a.c.a alertDialogBuilder = new android.support.v7.a.c.a(i(), R.style.AlertDialogStyleInputRecipe);
			
		
		alertDialogBuilder.a(R.string.resume_cooking);
		alertDialogBuilder.b(R.string.cancel, new DialogInterface.OnClickListener() 
	    {
	    	public void onClick(DialogInterface dialog, int id) 
	    	{
	    		// cancel  	
	    	}
	    });
	    
		alertDialogBuilder.a(R.string.resume,new DialogInterface.OnClickListener() 
	    {
	    	public void onClick(DialogInterface dialog, int id) 
	    	{
	    		controller.resume();
	    		DashboardState.setPaused(false);
	    		pauseButton.setImageResource(R.drawable.pause_icon);
	            // Pausing moved the finish time, so the serving time is recomputed from the
	            // controller's remaining seconds.
	            updateServingTime(controller.getRemainingSeconds());
	            Toast.makeText(h(),R.string.serving_time_updated,Toast.LENGTH_SHORT).show();
	    	}
	    });
	    
		alertDialogBuilder.c();
	
	}

	private void showExitDialog()
	{
		android.support.v7.a.c.a alertDialogBuilder = new android.support.v7.a.c.a(i(), R.style.AlertDialogStyleInputRecipe);
			
		
		alertDialogBuilder.a(R.string.exit_to_main_menu);
		alertDialogBuilder.b(R.string.end_current_session);
		alertDialogBuilder.b(R.string.cancel, new DialogInterface.OnClickListener() 
	    {
	    	public void onClick(DialogInterface dialog, int id) 
	    	{
	    		// cancel  	
	    	}
	    });
	    
		alertDialogBuilder.a(R.string.quit_to_main_menu,new DialogInterface.OnClickListener() 
	    {
	    	public void onClick(DialogInterface dialog, int id) 
	    	{
	    		/* call main menu activity */
	    		notificationManager.cancelAll();
	    		Intent intent = new Intent(i(), MainMenuActivity.class);
    			// Clears the existing task so Back from the main menu does not return to the
    			// timers.
    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    			AppConfig.setNextActivity(null);
				a(intent);
				i().finish();
	    	}
	    });
	    
		alertDialogBuilder.c();
	
	}

	public void updateServingTime(int seconds)
	{
		Calendar servingTimeCal = Calendar.getInstance();
    	// Adds seconds to now. For example, 90 at 12:00:00 gives 12:01:30. The product is an int,
    	// so seconds above 2,147,483 overflow.
    	servingTimeCal.setTimeInMillis(servingTimeCal.getTimeInMillis()+seconds *1000);

    	SimpleDateFormat f = new SimpleDateFormat(a(R.string.simple_date_format));
    	servingTimeText = f.format(servingTimeCal.getTime());

    	titleText.setText(a(R.string.title_bar_serving_time)+servingTimeText);
	}


    /* On Resume
     * reset the timers, start the controller and restore the pause button state
     */    
	@Override
    public void q() 
    {
        super.q();
        // Dropped so the next showTimers takes the fresh list instead of the one from before.
        timers=null;
        controller=DashboardState.getActivity();
    	controller.start2();

		// The paused flag lives in DashboardState, so the button icon and title are restored from
		// it here.
		if (DashboardState.isPaused())
		{
			pauseButton.setImageResource(R.drawable.play_icon);
			titleText.setText(R.string.timer_paused);
		}
		else
		{
			pauseButton.setImageResource(R.drawable.pause_icon);
		}

    	// Needed by the exit dialog, which clears all notifications before leaving.
    	notificationManager = (NotificationManager)i().getSystemService(Context.NOTIFICATION_SERVICE);
    	
    }
    

    /* On pause
     * remove this fragment.
     */
    @Override
    public void r() 
    {
        super.r();
        i().e().a().a(TimerFragment.this).b();
    }


	public interface TimerController
	{
		void start2();

		void pause();

		void resume();

		int getRemainingSeconds();
	}

}
