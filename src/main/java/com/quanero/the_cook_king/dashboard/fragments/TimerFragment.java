/*
 * Lists the cooking timers under a title bar that shows the expected serving time, and lets the
 * user pause, resume or end the session. onResume clears the kept timer list, takes a
 * TimerController from DashboardState and starts it, and sets the pause icon from DashboardState's
 * paused flag. showTimers binds the list, looks up the title bar views and wires the pause and
 * exit buttons. refreshList, scrollToPosition and setStateColor update the list and bar
 * afterwards. The pause and resume dialogs forward to the controller and copy the paused state
 * into DashboardState. The exit dialog cancels all notifications and opens the main menu as a
 * fresh task.
 */
package com.quanero.the_cook_king.dashboard.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class TimerFragment extends Fragment
{
	ListView listView;
	/**
	 * Set to null on every onResume and filled by the next showTimers; showPauseDialog reads it.
	 */
	ArrayList<CookTimer> timers;
	TextView titleText;
	ImageView pauseButton;
	ImageView crossButton;
	LinearLayout titleBar;
	TimerController controller;

	/**
	 * Formatted serving time, cached so that later showTimers calls redisplay it without
	 * recomputing.
	 */
	String servingTimeText;
	/**
	 * Set by the first showTimers and not reset in this class, so the serving time is computed
	 * once per instance, apart from the resume dialog.
	 */
	boolean initialized;
	/**
	 * Obtained in onResume and used by the exit dialog to clear notifications.
	 */
	NotificationManager notificationManager;

	public  TimerListAdapter adapter;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.dashboard_fragment_timer,container, false);
	}
	
	public void refreshList()
	{
		// adapter exists only after showTimers, so this must not run before it.
		adapter.notifyDataSetChanged();
	}
	
	public void setStateColor(TimerState state)
	{
		// A state with no case here leaves the bar's current colour.
		switch (state)
		{
			case NOT_DUE_YET:
				titleBar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.timer_active_shadow));
				
				break;
			case DUE_SOON:
				titleBar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.blue));
	            break;
	        case DUE_NOW:
	            titleBar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.rouge_dark));
	            break;
	        case COOKING:
	            titleBar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.timer_active));
	            break;
		}
		
	}

	public void showTimers(ArrayList<CookTimer> timers,int secondsTillFinish)
	{

		// Only the first list after onResume() clears timers is kept. Later calls leave it, and
		// showPauseDialog scans that kept list.
		if (this.timers==null)
		{
			this.timers=timers;
		}

		// These views come from the activity's layout, so the title bar belongs to the host, not
		// to this fragment's view.
		titleText = (TextView) getActivity().findViewById(R.id.timer_title_bar);
		pauseButton = (ImageView)getActivity().findViewById(R.id.timer_pause);
		crossButton =(ImageView)getActivity().findViewById(R.id.timer_cross);
		titleBar = (LinearLayout)getActivity().findViewById(R.id.timer_title);

		listView=(ListView) getView().findViewById(R.id.theList);        
		
		// The adapter uses the list passed in, which after the first call can differ from the kept
		// this.timers.
		adapter=new TimerListAdapter(getActivity(),timers);
        listView.setAdapter(adapter);
        // Six times the default friction makes flings stop sooner.
        listView.setFriction(ViewConfiguration.getScrollFriction() *6);

		// Only the first call computes the time from secondsTillFinish. Later calls show the
		// cached text, so a new secondsTillFinish has no effect there.
		if (!initialized)
		{
			updateServingTime(secondsTillFinish);
			initialized=true;
		}
		else
		{
			titleText.setText(getString(R.string.title_bar_serving_time)+servingTimeText);
		}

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
				// The same button pauses or resumes depending on DashboardState's paused flag.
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
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyleInputRecipe);

		alertDialogBuilder.setTitle(R.string.pause_the_timer);

		boolean cooking=false;

		// If any kept timer is COOKING, the dialog adds a warning message.
		for (int i=0;i<timers.size();i++)
		{
			if (timers.get(i).state==TimerState.COOKING)
			{
				cooking=true;
			}
		}

		if (cooking) {alertDialogBuilder.setMessage(R.string.pause_warning);}

		// The positive button only dismisses the dialog; the negative button is the one that
		// pauses.
		alertDialogBuilder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
			        // cancel
			}
		});

		alertDialogBuilder.setNegativeButton(R.string.pause,new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// The controller is paused first, then the shared flag and the title bar are
				// updated to match.
				controller.pause();
				DashboardState.setPaused(true);
				pauseButton.setImageResource(R.drawable.play_icon);
				titleText.setText(R.string.timer_paused);
			}
		});

		alertDialogBuilder.show();

	}
	
	private void showResumeDialog()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyleInputRecipe);
			
		
		alertDialogBuilder.setTitle(R.string.resume_cooking);
		alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() 
	    {
	    	public void onClick(DialogInterface dialog, int id) 
	    	{
	    		// cancel  	
	    	}
	    });
	    
		alertDialogBuilder.setPositiveButton(R.string.resume,new DialogInterface.OnClickListener() 
	    {
	    	public void onClick(DialogInterface dialog, int id) 
	    	{
	    		controller.resume();
	    		DashboardState.setPaused(false);
	    		pauseButton.setImageResource(R.drawable.pause_icon);
	            // Recomputes the serving time from what remains. For example, resuming at 12:00
	            // with 1800 seconds left shows 12:30.
	            updateServingTime(controller.getRemainingSeconds());
	            Toast.makeText(getContext(),R.string.serving_time_updated,Toast.LENGTH_SHORT).show();
	    	}
	    });
	    
		alertDialogBuilder.show();
	
	}

	private void showExitDialog()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyleInputRecipe);
			
		
		alertDialogBuilder.setTitle(R.string.exit_to_main_menu);
		alertDialogBuilder.setMessage(R.string.end_current_session);
		alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() 
	    {
	    	public void onClick(DialogInterface dialog, int id) 
	    	{
	    		// cancel  	
	    	}
	    });
	    
		alertDialogBuilder.setPositiveButton(R.string.quit_to_main_menu,new DialogInterface.OnClickListener() 
	    {
	    	public void onClick(DialogInterface dialog, int id) 
	    	{
	    		/* call main menu activity */
	    		notificationManager.cancelAll();
	    		Intent intent = new Intent(getActivity(), MainMenuActivity.class);
    			// NEW_TASK together with CLEAR_TASK drops the current back stack, so the main menu
    			// becomes the only activity in the task.
    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    			AppConfig.setNextActivity(null);
				startActivity(intent);
				getActivity().finish();
	    	}
	    });
	    
		alertDialogBuilder.show();
	
	}

	public void updateServingTime(int seconds)
	{
		Calendar servingTimeCal = Calendar.getInstance();
    	// Adds the seconds as milliseconds to the current time. For example, 90 seconds adds
    	// 90,000 ms.
    	servingTimeCal.setTimeInMillis(servingTimeCal.getTimeInMillis()+seconds *1000);

    	// The pattern comes from a string resource and is applied in the default locale.
    	SimpleDateFormat f = new SimpleDateFormat(getString(R.string.simple_date_format));
    	servingTimeText = f.format(servingTimeCal.getTime());

    	titleText.setText(getString(R.string.title_bar_serving_time)+servingTimeText);
	}


    /* On Resume
     * reset the timers, start the controller and restore the pause button state
     */    
	@Override
    public void onResume() 
    {
        super.onResume();
        // Clearing the list makes the next showTimers keep its list as the one the pause dialog
        // scans.
        timers=null;
        // The controller is whatever DashboardState.getActivity returns, and it is restarted on
        // every resume.
        controller=DashboardState.getActivity();
    	controller.start();

		if (DashboardState.isPaused())
		{
			pauseButton.setImageResource(R.drawable.play_icon);
			titleText.setText(R.string.timer_paused);
		}
		else
		{
			pauseButton.setImageResource(R.drawable.pause_icon);
		}

    	notificationManager = (NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
    	
    }
    

    /* On pause
     * remove this fragment.
     */
    @Override
    public void onPause() 
    {
        super.onPause();
        ((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction().remove(TimerFragment.this).commit();
    }


	/**
	 * start is called on each onResume, pause and resume come from the dialogs, and
	 * getRemainingSeconds feeds the serving time after a resume.
	 */
	public interface TimerController
	{
		void start();

		void pause();

		void resume();

		int getRemainingSeconds();
	}

}
