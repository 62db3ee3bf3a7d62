/*
 * Computes a height for each x from layered one-dimensional noise: integer noise is smoothed,
 * cosine-blended between neighbours, and summed over octaves. getNextY adds flat start and end
 * sections, using per-map settings from Configs.
 */
package com.garvedor.carryoverthehill.helpers;

import com.garvedor.carryoverthehill.Configs;

public class PerlinNoise {
	
	public static float Noise(int x) {
        // Integer overflow wraps; masking to 31 bits and dividing by 2^30 gives [0, 2), so the
        // result lies in (-1, 1].
        x = (x << 13) ^ x;
        return (float) (1.0 - ((x * (x * x * 15731 + 789221) + 1376312589) & 0x7FFFFFFF) / 1073741824.0F);
	}
	
    public static float PerlinNoise1D(float x, float persistence, int octaves) {
        float total = 0;
        float p = persistence;
        int n = octaves - 1;
        // Octave i uses frequency 2^i and weight persistence^i; persistence 0.1 with 4 octaves
        // weights them 1, 0.1, 0.01, 0.001.
        for (int i = 0; i <= n; i++) {
            float frequency = (float) Math.pow(2, i);
            double amplitude = Math.pow(p, i);

            total = (float) (total + InterpolatedNoise(x * frequency) * amplitude);
        }

        return total;
    }
    
    private static float InterpolatedNoise(float x) {
        int integer_X = (int)x;
        float fractional_X = x - integer_X;

        float v1 = SmoothNoise1D(integer_X);
        float v2 = SmoothNoise1D(integer_X + 1);

        return CosineInterpolate(v1, v2, fractional_X);
    }
    
    public static float CosineInterpolate(float a, float b, float x) {
        float ft = (float) (x * Math.PI);
        // f moves from 0 at x = 0 to 1 at x = 1, reaching 0.5 at x = 0.5.
        float f = (float) ((1.0 - Math.cos(ft)) * 0.5);
        return a * (1.0F - f) + b * f;
    }
    
    public static float SmoothNoise1D(int x) {
        return Noise(x) / 2.0F + Noise(x - 1) / 4.0F + Noise(x + 1) / 4.0F;
    }
    
    public static float getNextY(float x, int currentLevel, int mapId) {
    	float newX = x - ScreenHelper.mul(600.0F);
		if (newX < 0) {
			return ScreenHelper.mul(-ScreenHelper.MIN_SCREEN_HEIGHT / 4);
		}
		else {
			// offset makes the curve equal the flat start height at newX = 0; beyond map length
			// minus 600 scaled units, the height stays fixed.
			float offset = -getPerlinY(0, currentLevel, mapId) - ScreenHelper.MIN_SCREEN_HEIGHT / 4;
			
			if (newX < Configs.getMapLength(currentLevel, mapId) - ScreenHelper.mul(600.0F)) {
				return ScreenHelper.mul(getPerlinY(newX, currentLevel, mapId) + offset);
			}
			else {
				return ScreenHelper.mul(getPerlinY(Configs.getMapLength(currentLevel, mapId) - ScreenHelper.mul(600.0F), 
						currentLevel, mapId) + offset);
			}				
		}		
    }
        
    private static int getPerlinY(float x, int currentLevel, int mapId) {    	
        // Weight grows from 0 at x = 1024, scaling stretch and amplitude from 0.8 toward full;
        // mapLength 10000 and x 6024 give 0.9.
        float linerItp = ((x - 1024) < 0 ? 0 : (x - 1024)) / Configs.getMapLength(currentLevel, mapId);
        float linerItp2 = 1 - linerItp;        
        	
        // clamp both blend factors to [0, 1]
        linerItp = linerItp < 0 ? 0 : linerItp;
        linerItp2 = linerItp2 < 0 ? 0 : linerItp2;
        linerItp = linerItp > 1 ? 1 : linerItp;
        linerItp2 = linerItp2 > 1 ? 1 : linerItp2;
        
        float inAmplitude = Configs.getMapAmplitude(currentLevel, mapId);
        float inAmplitude2 = inAmplitude * (0.8f);        
        float srech = Configs.getMapStrech(currentLevel, mapId);
        float srech2 = srech * (0.8f);
        
        return (int)(PerlinNoise1D(currentLevel * 16000 + mapId * 2000 + x / (linerItp2 * srech2 + linerItp * srech), 0.1f, 4) * 
        		(linerItp2 * inAmplitude2 + linerItp * inAmplitude));
    }
}
