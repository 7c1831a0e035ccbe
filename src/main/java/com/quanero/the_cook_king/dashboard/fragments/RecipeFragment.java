/*
 * Shows a recipe as an expandable list of titled groups with their detail lines, and keeps which
 * groups are open across pauses. showRecipe builds a RecipeExpandableAdapter from the given titles
 * and details. It then reopens groups using the flags stored in DashboardState, or opens every
 * group when none are stored. onPause removes the fragment and writes each group's expanded state
 * back to DashboardState for the next showRecipe. onResume tells the host activity, through
 * OnRecipeShownListener, that the recipe is on screen.
 */
package com.quanero.the_cook_king.dashboard.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quanero.the_cook_king.dashboard.DashboardState;
import com.quanero.the_cook_king.dashboard.RecipeExpandableAdapter;
import com.quanero.the_cook_king.free.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecipeFragment extends Fragment
{
	ExpandableListView recipeList;


	View rootView;
	RecipeExpandableAdapter adapter;
	List<String> titles;
	HashMap<String, List<String>> details;



	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.dashboard_fragment_recipe,container,false);
		return rootView;
	}

	public void updateTitleBar()
	{
		// The title bar is looked up in the host activity's layout, not in rootView, so it must
		// exist there.
		TextView recipeTitleBar =(TextView) getActivity().findViewById(R.id.recipe_title_bar);
		String recipe = DashboardState.getRecipeName();
		recipeTitleBar.setText(recipe);
	}

	public void showRecipe(ArrayList<String>titles, HashMap<String,List<String>> details,boolean selectFirst)
	{
		this.titles = titles;
		this.details= details;

		// rootView is set only when onCreateView inflates the layout, so showRecipe must run
		// after that.
		recipeList = (ExpandableListView)rootView.findViewById(R.id.lvexp);


		adapter =new RecipeExpandableAdapter(getActivity(), this.titles, this.details);
		
		recipeList.setAdapter(adapter);

		// Restore expanded groups
		ArrayList<Boolean> timerFlags = DashboardState.getTimerFlags();
		// No stored flags, as on a first display, means every group starts expanded.
		if (timerFlags==null)
		{

			for (int i=0;i<adapter.getGroupCount();i++)
			{

				recipeList.expandGroup(i);

			}
		}
		else
		{
			if (adapter.getGroupCount()==0)
			{

				for (int i=0;i<adapter.getGroupCount();i++)
				{

					recipeList.expandGroup(i);

				}
			}
			else
			{
				// Flags are matched to groups by position, so timerFlags needs at least
				// getGroupCount entries. With 3 saved flags and 4 groups, get(3) throws
				// IndexOutOfBoundsException.
				for (int i=0;i<adapter.getGroupCount();i++)
				{
					if (timerFlags.get(i))
					{
						recipeList.expandGroup(i);
					}
				}


			}
		}

		updateTitleBar();
	}

	public void selectGroup(int groupNumber)
	{

		// recipeList is assigned only in showRecipe, so this must run after it.
		recipeList.setSelectedGroup(groupNumber);

	}

	    /* On Resume
	     * notify the host activity that the recipe is shown
	     */
	@Override
	public void onResume() 
	{
	    super.onResume();
	    // The cast throws ClassCastException if the host activity does not implement
	    // OnRecipeShownListener.
	    OnRecipeShownListener callback = (OnRecipeShownListener) getActivity();
	    callback.onRecipeShown();
	}
	    
	/* On pause
	 * remove this fragment and save the expanded groups.
	 */
	@Override
	public void onPause()
	{
	    super.onPause();
	    ((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction().remove(RecipeFragment.this).commit();

	    // Flags are stored in group order, so showRecipe can read them back by index. adapter and
	    // recipeList must already be set by showRecipe.
	    ArrayList<Boolean> expandFlags = new ArrayList<>();
		for (int i=0;i<adapter.getGroupCount();i++)
		{
			expandFlags.add(recipeList.isGroupExpanded(i));
		}
	    DashboardState.setTimerFlags(expandFlags);
	}

	    /* The container Activity must implement this interface so the frag can deliver messages */
	public interface OnRecipeShownListener {
	        /** Called when the recipe fragment resumes */
	        public void onRecipeShown();
	    }
}
