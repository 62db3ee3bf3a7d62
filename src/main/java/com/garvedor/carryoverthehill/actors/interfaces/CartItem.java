/*
 * Plain data holder that pairs a category id and an item id with a center point vector; every
 * field is public and mutable.
 */
package com.garvedor.carryoverthehill.actors.interfaces;

import com.badlogic.gdx.math.Vector2;

public class CartItem {
    public int categoryId, itemId;
    public Vector2 centerPoint;

    public CartItem(int categoryId, int itemId, Vector2 centerPoint) {
        this.categoryId = categoryId;
        this.itemId = itemId;
        this.centerPoint = centerPoint;
    }
}
