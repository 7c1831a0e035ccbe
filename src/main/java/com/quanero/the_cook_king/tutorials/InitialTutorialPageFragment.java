package com.quanero.the_cook_king.tutorials;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanero.the_cook_king.free.R;

/* This class is responsible for filling each tutorial page with the right picture.
 * 
 */

public class InitialTutorialPageFragment extends Fragment {

    //Convenience method that passes in the current page number.
    public static final InitialTutorialPageFragment newInstance(String page) {

        //Creates a new fragment.
        InitialTutorialPageFragment fragment = new InitialTutorialPageFragment();
        
        //Creates and fills in the arguments bundle.
        Bundle bundle = new Bundle(1);
        // This key must match the one read back when the view is built. The page is kept as a
        // string, for example "3", not as an int.
        bundle.putString("EXTRA_MESSAGE", page);
        fragment.setArguments(bundle);
        
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflator,
                                        ViewGroup container, Bundle savedInstanceState) {

        //Get the argument page number from earlier.
        String textInput = getArguments().getString("EXTRA_MESSAGE");
        
        //Initialize the image index for later and inflate the layout.
        View result;
        // -1 marks a page string with no entry in the first switch and leaves the image unset.
        int imageSrc = -1;
        // Inflated with attachToRoot false, so the view is returned without being added to
        // container here.
        result = inflator.inflate(R.layout.intital_tutorial_fragment_layout, container, false);
        
        //Switch through each possible page number.
        //Again the images in drawable have to match this list or no image will load on an existing
        //page number.
        switch (textInput) {
            case "1":
                imageSrc = 0;
                break;
            case "2":
                imageSrc = 1;
                break;
            case "3":
                imageSrc = 2;
                break;
            case "4":
                imageSrc = 3;
                break;
            case "5":
                imageSrc = 4;
                break;
            case "6":
                imageSrc = 5;
                break;
            case "7":
                imageSrc = 6;
                break;
            case "8":
                imageSrc = 7;
                break;
            case "9":
                imageSrc = 8;
                break;
            case "10":
                imageSrc = 9;
                break;
            case "11":
                imageSrc = 10;
                break;
        }
        
        //If no page matches, leave the image unset. Otherwise, set the page's corresponding
        //picture from the drawables.
        switch (imageSrc) {
            
            case -1:
                break;

            case 0:
                // locate the widget where the content will be place on page
                ImageView imageView = (ImageView) result
                        .findViewById(R.id.tutorial_screen_image);

                // set the actual content
               imageView.setImageResource(R.drawable.screen1);
                break;

            case 1:
                ((ImageView) result
                        .findViewById(R.id.tutorial_screen_image))
                        .setImageResource(R.drawable.screen2);
                break;

            case 2:
                ((ImageView) result
                        .findViewById(R.id.tutorial_screen_image))
                        .setImageResource(R.drawable.screen3);
                break;

            case 3:
                ((ImageView) result
                        .findViewById(R.id.tutorial_screen_image))
                        .setImageResource(R.drawable.screen4);
                break;

            case 4:
                ((ImageView) result
                        .findViewById(R.id.tutorial_screen_image))
                        .setImageResource(R.drawable.screen5);
                break;

            case 5:
                ((ImageView) result
                        .findViewById(R.id.tutorial_screen_image))
                        .setImageResource(R.drawable.screen6);
                break;

            case 6:
                ((ImageView) result
                        .findViewById(R.id.tutorial_screen_image))
                        .setImageResource(R.drawable.screen7);
                break;

            case 7:
                ((ImageView) result
                        .findViewById(R.id.tutorial_screen_image))
                        .setImageResource(R.drawable.screen8);
                break;

            case 8:
                ((ImageView) result
                        .findViewById(R.id.tutorial_screen_image))
                        .setImageResource(R.drawable.screen9);
                break;

            case 9:
                ((ImageView) result
                        .findViewById(R.id.tutorial_screen_image))
                        .setImageResource(R.drawable.screen10);
                break;

            case 10:
                ((ImageView) result
                        .findViewById(R.id.tutorial_screen_image))
                        .setImageResource(R.drawable.screen11);
                break;
        }

        return result;
    }

}
