package com.quanero.the_cook_king.tutorials;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanero.the_cook_king.free.R;

/* This class is responsible for filling each tutorial page with the right picture. Nearly identical
 * to initial tutorial page fragment.
 * 
 */

public class InputTutorialPageFragment extends Fragment {

    //Convenience method that passes in the current page number.
    public static final InputTutorialPageFragment newInstance(String page) {

        //Creates a new fragment.
        InputTutorialPageFragment fragment = new InputTutorialPageFragment();
        
        //Creates and fills in the arguments bundle.
        Bundle bundle = new Bundle(1);
        // This key must match the one read back when the view is built.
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
        int imageSrc = -1;
        // This reuses the initial tutorial's layout, so that layout must keep a
        // tutorial_screen_image view.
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
                imageView.setImageResource(R.drawable.screen_input_1);
                break;

            case 1:
                ((ImageView) result
                        .findViewById(R.id.tutorial_screen_image))
                        .setImageResource(R.drawable.screen_input_2);
                break;

            case 2:
                ((ImageView) result
                        .findViewById(R.id.tutorial_screen_image))
                        .setImageResource(R.drawable.screen_input_3);
                break;

            case 3:
                ((ImageView) result
                        .findViewById(R.id.tutorial_screen_image))
                        .setImageResource(R.drawable.screen_input_4);
                break;

            case 4:
                ((ImageView) result
                        .findViewById(R.id.tutorial_screen_image))
                        .setImageResource(R.drawable.screen_input_5);
                break;

        }

        return result;
    }

}
