package com.quanero.the_cook_king.premiumFeature;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.quanero.the_cook_king.free.R;
import com.quanero.the_cook_king.mainMenu.MainMenuActivity;

/* This class is the activity that displays which premium features you recieve when you buy Cooking 
 * King. It also has the button to upgrade the app.
 * 
 */

public class PremiumFeatures extends AppCompatActivity {

    //Activates when the user presses the button to upgrade the app and get premium features.
    //Currently only shows a coming soon message.
    public void goToUpgrade(View view){

        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(this, R.string.coming_soon, duration);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_features_layout);
    }

    //This gets called when the hardware buttons are pressed. It is here to make sure the back
    //button goes directly to main menu
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts. A held back key repeats with a count above zero, and each
        // repeat would otherwise start the main menu again.
        if (keyCode == KeyEvent.KEYCODE_BACK
               && event.getRepeatCount() == 0) {
            Intent intent = new Intent(this, MainMenuActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so back from the main menu does
            // not return here.
            finish();
            // Returning true consumes the key so the default back handling does not also run.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
