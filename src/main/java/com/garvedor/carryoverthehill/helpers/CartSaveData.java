/*
 * Holds a cart's wheel and body ids and coordinates in four lists, each null until assigned.
 */
package com.garvedor.carryoverthehill.helpers;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class CartSaveData {
		
	public ArrayList<Integer> wheelsIds;
	public ArrayList<Integer> bodiesIds;
	public ArrayList<Vector2> wheelsCoords;
	public ArrayList<Vector2> bodiesCoords;

}
