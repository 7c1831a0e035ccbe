/*
 * Decides where the app goes first at launch. onCreate records the launch in the default shared
 * preferences, marking the first run and counting opens. It then either asks for external-storage
 * write permission or carries straight on, and onRequestPermissionsResult resumes the same path
 * once the user answers. openNextScreen loads the recipe book through RecipeStorage, seeds a
 * sample recipe on the first run, and hands over to the tutorial or the main menu. Each completed
 * path finishes this activity, so it does not stay on the back stack.
 */
package com.quanero.the_cook_king;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.quanero.the_cook_king.data.AppConfig;
import com.quanero.the_cook_king.data.Recipe;
import com.quanero.the_cook_king.data.RecipeStorage;
import com.quanero.the_cook_king.dashboard.CookTimer;
import com.quanero.the_cook_king.free.R;
import com.quanero.the_cook_king.inputScreen.RecipeStep;
import com.quanero.the_cook_king.mainMenu.MainMenuActivity;
import com.quanero.the_cook_king.tutorials.InitialTutorial;

import java.util.ArrayList;

public class InitialiserActivity extends AppCompatActivity {
    /**
     * Set only in onCreate's first-run branch; otherwise it keeps Java's default of false.
     */
    boolean isFirstRun;
    /**
     * Identifies the storage-permission request made in onCreate.
     */
    final int PERMISSION_REQUEST_CODE = 112;
    SharedPreferences preferences = null;

    /**
     * Runs only once write access is granted or not needed, because initStorage reads and creates
     * files under external storage. Storage must be initialised before createDefaultRecipeBook,
     * which adds to AppConfig.recipeBook and saves through RecipeStorage.
     */
    private void openNextScreen() {
        RecipeStorage.initStorage(this);
        Intent activityIntent;
        if (isFirstRun) {
            activityIntent = new Intent(this, InitialTutorial.class);
            createDefaultRecipeBook();
        } else
            activityIntent = new Intent(this, MainMenuActivity.class);

        startActivity(activityIntent);
        // Finishing removes this launcher screen, so Back from the next screen does not return
        // here.
        finish();
    }

    /**
     * Builds one sample recipe and persists it at once. The timer list holds five dishes, and
     * Recipe's constructor adds a Serve timer to it and sorts it. The ingredients list built here
     * is passed in Recipe's notes position, while Recipe fills its own ingredients list from the
     * titles of the five RecipeSteps.
     */
    private void createDefaultRecipeBook() {
        ArrayList<CookTimer> steps = new ArrayList<>();
        // The first value evaluates to 6000, which is 100 × 60.
        steps.add(new CookTimer("Turkey", 1 * 100 * 60, 30 * 60));
        steps.add(new CookTimer("Stuffing", 27 * 60, 5 * 60));

        steps.add(new CookTimer("Roast Potatoes", 65 * 60, 10 * 60));
        steps.add(new CookTimer("Brussels Sprouts", 20 * 60, 8 * 60));
        steps.add(new CookTimer("Roast Parsnips", 22 * 60, 5 * 60));

        ArrayList<String> ingredients = new ArrayList<>();
        ArrayList<RecipeStep> recipeSteps = new ArrayList<>();

        recipeSteps.add(new RecipeStep("Herb-Roast Turkey", "Heat oven to 190C/170C fan/gas 5. Wash and dry the turkey, removing any feathers. " +
                "Lift up the skin that covers the neck opening, then push the stuffing up and under the skin, securing it tightly underneath with a skewer or 2 cocktail sticks. " +
                "Put a few pieces of onion and a few herbs into the cavity, then tie the legs together with string. \n\n" +
                "Put the remaining onions in a single layer in the tin, then add a good bed of herbs. Sit the turkey on top of the herby onions. " +
                "Coat the breast all over with butter. Pour the wine into the tin, cover with foil, then begin to roast. Keep checking the tin \u2013 if it looks a little dry, add a splash of water. " +
                "While the bird cooks, mix the salt, crushed green peppercorns and thyme leaves.\n\n" +
                "Thirty mins before the end of cooking, remove the foil. Brush the turkey again with butter, then scatter over and press in the salt, pepper and thyme mix. " +
                "Roast for the remaining cooking time, uncovered, until golden.\n\n" +
                "Now make the gravy. Drain the fat and juices from the tin into a jug, keeping the onions but discarding the neck and giblets. " +
                "Place the tin on the hob, then pour in the wine, scraping up the flavour-filled crusty bits with a wooden spoon. Reduce until the wine has almost all disappeared. " +
                "Spoon the fat from the juices and discard, then add the juices, onions and stock to the tin. " +
                "Boil down for about 5 mins until reduced and a little syrupy, stir in redcurrant jelly, then season. Strain into a jug; any resting juices should go in now, too."));
        recipeSteps.add(new RecipeStep("Stuffing Balls", "Heat a frying pan until medium hot, add the butter, onions and sage and fry gently for five minutes until softened. \n\n" +
                "Place the breadcrumbs in a bowl with the softened onions and mix to combine. Add the egg and season with salt and black pepper.\n\n" +
                "Mix well then form into golf-ball sized balls and place on a roasting tray. (If making in advance, the stuffing can be frozen at this stage.) Roast in the oven for 20 minutes until crisp."));
        recipeSteps.add(new RecipeStep("Roast Potatoes", "Cut the potatoes to the desired size. Simmer in a large pan of salted boiling water for 4-5 minutes, or until the outside of the potatoes are beginning to soften.\n" +
                "Thoroughly drain the potatoes and briefly shake them around in the colander or pan to roughen up the edges. \n\n" +
                "Melt the lard in a deep flameproof roasting tray on a high heat and fry the potatoes on each side until they begin to brown.\n\n" +
                "Sprinkle with salt, to taste, and roast for 30 minutes, or until starting to colour.\n\n" +
                "Turn the potatoes and return to the oven for a further 20-30 minutes, or until golden-brown and crisp."));
        recipeSteps.add(new RecipeStep("Brussels Sprouts with Pancetta", "Bring a saucepan of salted water to the boil and add the sprouts. Cook for 8-10 minutes, or until tender, then drain in a colander. \n\n" +
                "Heat a frying pan over a high heat until hot. Add the olive oil and pancetta cubes and fry for 5-7 minutes, or until the pancetta is crisp and golden-brown. \n\n" +
                "Add the drained sprouts and stir together to warm through. Serve immediately."));
        recipeSteps.add(new RecipeStep("Honey Roast Parsnips", "Place the parsnips, sherry and honey into a baking tray and mix to coat the parsnips. Season with salt and " +
                "freshly ground black pepper. \n\nRoast in the oven for 20 minutes, turning half way through, until the parsnips are tender and golden-brown."));

        ingredients.add("2kg Turkey");
        ingredients.add("6 Onions");
        ingredients.add("Handful of thyme and bay leaves");
        ingredients.add("300ml Dry white wine");
        ingredients.add("Salt and pepper");
        ingredients.add("300ml Medium white wine");
        ingredients.add("600ml Good stock");
        ingredients.add("2 tsp Redcurrant jelly");
        ingredients.add("80g butter");
        ingredients.add("8 Sage leaves");
        ingredients.add("125g Breadcrumbs");
        ingredients.add("1 Egg");
        ingredients.add("10 Large potatoes");
        ingredients.add("50g Lard");
        ingredients.add("450g Brussels sprouts");
        ingredients.add("2 tsp Olive oil");
        ingredients.add("225g Pancetta");
        ingredients.add("400g Parsnips");
        ingredients.add("4 tbsp Sherry");
        ingredients.add("4 tbsp Clear honey");

        // Passing false keeps the Serve step; the recipe is added to the shared book, and then the
        // whole book is rewritten to disk.
        Recipe recipe = new Recipe("Christmas Dinner", steps, recipeSteps, ingredients, false);
        AppConfig.recipeBook.addRecipe(recipe);
        RecipeStorage.saveRecipeBook();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.initialiser_layout);
        // With readAgain false, the defaults from the preferences XML are applied only if they
        // have not been applied before, so values the user has changed are not reset.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor sharedEditor = preferences.edit();

        // A missing key reads as true, so a fresh install takes the first-run branch.
        if (preferences.getBoolean(getString(R.string.initialiser_activity_first_run), true)) {
            sharedEditor.putBoolean(getString(R.string.initialiser_activity_first_run), false);
            sharedEditor.putInt(getString(R.string.initialiser_activity_times_app_opened), 1);
            // commit writes synchronously, so the flag is stored before the next screen starts,
            // and a second launch reads false.
            sharedEditor.commit();

            isFirstRun = true;
        } else {
            // Counts launches: for example, a stored 4 becomes 5. A missing count reads as 0.
            int currentEntryCount = preferences.getInt(getString(R.string.initialiser_activity_times_app_opened), 0);
            sharedEditor.putInt(getString(R.string.initialiser_activity_times_app_opened), currentEntryCount + 1);
            sharedEditor.commit();
        }

        // Runtime permissions exist from API 23 (M); older devices, or an existing grant, go
        // straight on. Otherwise navigation waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        } else {
            openNextScreen();
        }
    }

    /**
     * Android calls this with the user's answer to the request made in onCreate; only the first
     * result is checked, because only one permission was asked for.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which Android returns when the request is interrupted, is
        // treated like a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            openNextScreen();
        else {
            // On denial the activity shows the explanation and closes without opening any other
            // screen.
            Toast.makeText(this, R.string.write_permission_explanation, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
