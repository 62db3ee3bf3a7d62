/*
 * Collects points in order and hands them back as an array. getArray empties the list afterward,
 * so each call returns only the points added since the previous one.
 */
package com.garvedor.carryoverthehill.helpers.box2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class ChainBuilder {

    private ArrayList<Vector2> verticles = new ArrayList<>();

    public ChainBuilder addPoint(float x, float y) {
        verticles.add(new Vector2(x, y));
        return this;
    }

    public Vector2[] getArray() {
        Vector2[] verticlesArray = verticles.toArray(new Vector2[verticles.size()]);
        reset();
        return verticlesArray;
    }

    public void reset() {
        verticles.clear();
    }
}
