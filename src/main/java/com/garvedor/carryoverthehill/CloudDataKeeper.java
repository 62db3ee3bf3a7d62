/*
 * Serializable holder for player progress: flags, coins, and open packs, slots, levels, upgrades
 * and roads.
 */
package com.garvedor.carryoverthehill;

import java.io.Serializable;

public class CloudDataKeeper implements Serializable{
	public boolean isAdFree, isLikedUs, isRatedUs;
	
	public int coins;
	public boolean[] packsOpen, slotsOpen, levelsOpen;
	public int[][] upgradesLevels;
	public boolean[][] levelRoadsOpen;
}
