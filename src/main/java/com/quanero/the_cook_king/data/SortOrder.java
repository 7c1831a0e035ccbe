/*
 * The three orders RecipeBook.sortRecipes can hand to Recipe's comparison.
 */
package com.quanero.the_cook_king.data;

public enum SortOrder {
    POPULAR, RECENT, ALPHABETICALLY;
}
