/*
 * Persists the single recipe book as one Java-serialized file under external storage. initStorage
 * must run first: it records the context and file path the other methods use, creates the folders,
 * and loads the book or writes an empty one, then hands a book to AppConfig. saveRecipeBook writes
 * AppConfig.recipeBook over the file, and loadRecipeBook reads it again. Their I/O errors are
 * shown as toasts rather than thrown. Reading goes through a stream that refuses classes outside
 * this app's package, java.lang and java.util, apart from primitive element codes.
 */
package com.quanero.the_cook_king.data;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.quanero.the_cook_king.free.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class RecipeStorage {
    private static Context appContext;
    private static String appDirectory;
    private static String recipesDirectory;
    private static String recipeBookPath;

    private static ObjectInputStream openRecipeBookStream(FileInputStream fileStream) throws IOException {
        return new ObjectInputStream(fileStream) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                while (name.startsWith("["))
                    name = name.substring(1);
                if (name.startsWith("L") && name.endsWith(";"))
                    name = name.substring(1, name.length() - 1);
                if (name.length() > 1
                        && !name.startsWith("com.quanero.the_cook_king.")
                        && !name.startsWith("java.lang.")
                        && !name.startsWith("java.util."))
                    throw new InvalidClassException(desc.getName(), "Unexpected class in recipe book");
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * Overwrites the whole file with the current book; write errors are caught and shown as a
     * toast.
     */
    public static void saveRecipeBook() {
        try (FileOutputStream fileStream = new FileOutputStream(recipeBookPath);
             ObjectOutputStream outputStream = new ObjectOutputStream(fileStream)) {
            outputStream.writeObject(AppConfig.recipeBook);
        } catch (Exception e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(appContext, R.string.save_recipe_book_error, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public static void initStorage(Context context) {
        appContext = context;

        appDirectory = context.getString(R.string.app_name_directory);
        recipesDirectory = context.getString(R.string.recipes);
        // Built from the two string resources as external storage / app directory / recipes /
        // recipeBook.data.
        recipeBookPath = Environment.getExternalStorageDirectory() + "/" + appDirectory + "/" + recipesDirectory + "/recipeBook.data";

        File appFolder;
        File recipeStore;

        appFolder = new File(Environment.getExternalStorageDirectory(), appDirectory);
        if (!appFolder.exists()) {
            try {
                appFolder.mkdirs();
            } catch (Exception e) {
                Toast toast = Toast.makeText(context, R.string.save_directories_could_not_be_created, Toast.LENGTH_LONG);
                toast.show();
                e.printStackTrace();
            }
        }

        // Created after the app folder; mkdirs would also create any missing parent.
        recipeStore = new File(Environment.getExternalStorageDirectory() + "/" + appDirectory, recipesDirectory);
        if (!recipeStore.exists()) {
            try {
                recipeStore.mkdirs();
            } catch (Exception e) {
                Toast toast = Toast.makeText(context, R.string.save_directories_could_not_be_created, Toast.LENGTH_LONG);
                toast.show();
                e.printStackTrace();
            }
        }

        RecipeBook recipeBook = new RecipeBook();

        // An existing file is read; otherwise an empty book is written so that later loads find a
        // file.
        if (new File(recipeBookPath).exists()) {
            try (FileInputStream fileStream = new FileInputStream(recipeBookPath);
                 ObjectInputStream inputStream = openRecipeBookStream(fileStream)) {
                recipeBook = (RecipeBook) inputStream.readObject();
            } catch (Exception e) {
                // The unreadable book is kept aside, so the next save does not overwrite it.
                new File(recipeBookPath).renameTo(new File(recipeBookPath + ".bak"));
                Toast toast = Toast.makeText(context, R.string.failed_to_load_recipebook, Toast.LENGTH_LONG);
                toast.show();
                e.printStackTrace();
            }
        } else {
            try (FileOutputStream fileStream = new FileOutputStream(recipeBookPath);
                 ObjectOutputStream outputStream = new ObjectOutputStream(fileStream)) {
                outputStream.writeObject(recipeBook);
            } catch (Exception e) {
                e.printStackTrace();
                Toast toast = Toast.makeText(context, R.string.faile_to_create_recipebook, Toast.LENGTH_LONG);
                toast.show();
            }
        }

        // Reached on every path, so AppConfig holds the loaded book, or the empty one when reading
        // failed.
        AppConfig.setRecipeBook(recipeBook);
    }

    /**
     * Replaces the in-memory book only when the file yields a non-empty one; a read error or an
     * empty book leaves AppConfig.recipeBook as it was.
     */
    public static void loadRecipeBook() {
        RecipeBook recipeBook = new RecipeBook();

        try (FileInputStream fileStream = new FileInputStream(recipeBookPath);
             ObjectInputStream inputStream = openRecipeBookStream(fileStream)) {
            recipeBook = (RecipeBook) inputStream.readObject();
        } catch (Exception e) {
            Toast toast = Toast.makeText(appContext, R.string.load_recipebook_error, Toast.LENGTH_LONG);
            toast.show();
            e.printStackTrace();
        }

        if (recipeBook.size() != 0)
            AppConfig.setRecipeBook(recipeBook);
    }

}
