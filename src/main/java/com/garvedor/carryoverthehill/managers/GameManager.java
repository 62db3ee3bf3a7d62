/*
 * Maps a camera x position to a repeating frame index, 0 to 17.
 */
package com.garvedor.carryoverthehill.managers;

public class GameManager
{
    public static int getFrame(float cameraX)
    {
        return (int) (Math.abs(cameraX/1024) % 18);
    }
}
