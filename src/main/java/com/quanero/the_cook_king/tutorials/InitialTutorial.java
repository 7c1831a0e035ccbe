package com.quanero.the_cook_king.tutorials;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.quanero.the_cook_king.free.R;
import com.quanero.the_cook_king.mainMenu.MainMenuActivity;

import java.util.ArrayList;
import java.util.List;

/* This class creates the pages for the main tutorials.
 * 
 */

public class InitialTutorial extends FragmentActivity {

    //Declare the variables.
    ViewPager viewPager;
    TutorialPagerAdapter adapter;
    Button skipButton, nextButton, backButton, beginButton;
    int pageCount;

    //Helper function. Creates a list of pages.
    //Just reads the number of pages and adds a page.
    //Does this by passing number of each page to the InitialTutorialPageFragment.newInstance method.
    private List<Fragment> createPages() {
            
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        
        // Page strings run from "1" to pageCount inclusive. With 11 pages that is "1" through
        // "11", held at positions 0 to 10.
        for (int i = 1; i < pageCount + 1; i++)
        {
            fragmentList.add(InitialTutorialPageFragment.newInstance(Integer.toString(i)));
        }
        
        return fragmentList;
    }

    //This method is called when the back button is pressed and it goes back to previous page.
    public void backClicked(View view){

        // The back button is invisible on the first page, so this is not reached from position 0,
        // where the target would be -1.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }

    //This method is called when the next button is pressed and it goes to next page.
    public void nextClicked(View view){

        // The next button is gone on the last page, so this is not reached from position pageCount
        // - 1.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.initial_tutorial_layout);

        //Set up the screen, button colors, initial button visibility, and get the number of pages.
        //Should match the number of images in the drawable folder.
        //Create and list the pages.
        skipButton = (Button) findViewById(R.id.tutorial_button_skip);
        nextButton = (Button) findViewById(R.id.tutorial_button_next);
        backButton = (Button) findViewById(R.id.tutorial_button_back);
        beginButton = (Button) findViewById(R.id.tutorial_button_begin_cooking);
        skipButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.timer_active));
        nextButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.timer_ET_highlight));
        backButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.timer_ET_highlight));
        beginButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.timer_ET_highlight));
        // These starting visibilities match the first-page branch of the listener below, so the
        // buttons are right before any page change.
        backButton.setVisibility(View.INVISIBLE);
        beginButton.setVisibility(View.GONE);

        // Must equal the number of page strings InitialTutorialPageFragment maps to an image,
        // which is 11. It also decides which position counts as last, so a larger value gives
        // trailing pages with no image.
        pageCount = 11;
        List<Fragment> list = createPages();
        adapter = new TutorialPagerAdapter(getSupportFragmentManager(), list);

        //Create initial viewpager object and set the list of pages to it.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);


        //Listener detects if page has changed by swiping.
        //It then takes the current page and determines which buttons to show.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                
                // With 11 pages the last position is 10. With a single page, position 0 takes only
                // this first branch, so the begin button would never show.
                if (position == 0)
                {
                    //If first page, hide back button and begin cooking button.
                    nextButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.INVISIBLE);
                    beginButton.setVisibility(View.GONE);
                }
                else if (position == pageCount - 1)
                {
                    //If last page, hide next button and show back button and begin cooking button.
                    nextButton.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    beginButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    //If any other page, show next button and back button.
                    nextButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                    beginButton.setVisibility(View.GONE);
                }

            }

        });

    }

    //Will be called when skip button is pressed and it opens up the main menu.
    public void skipClicked(View view){

        Intent intent = new Intent(this, MainMenuActivity.class);
        // A menu that opened this tutorial is closed first, so only one menu stays.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing keeps back on the main menu from returning into the tutorial.
        finish();

    }
}
