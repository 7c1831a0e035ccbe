/*
 * Holds one recipe instruction step: a title and a description, both public and changeable.
 */
package com.quanero.the_cook_king.inputScreen;

public class RecipeStep
{
    public String title;
    public String description;

    public RecipeStep(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
