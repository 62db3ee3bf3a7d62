/*
 * Static tuning tables for the game: limits, physics values for cart bodies and wheels, store
 * product ids and prices, terrain generation parameters, and per-map background, friction, gravity
 * and lighting settings. Nearly every table is a plain array, or an array of rows, indexed by
 * position, so adding or reordering an entry means editing every parallel table of the same size.
 * The only logic is three getters that build a map's length, hill spacing and hill height as a
 * start value plus level times an increment. Fields not marked final, including the public arrays
 * and SKU strings, can be reassigned by any code at runtime.
 */
package com.garvedor.carryoverthehill;

/**
 * Has only static members and declares no constructor, so Java supplies a public default one
 * although no member needs an instance.
 */
public class Configs {

    // version
    public static final boolean IS_DEBUG = BuildConfig.DEBUG;

    // logger
    public static final String TAG = "CarryOverTheHill";

    // size of lists
    public static final short MAX_GAS = 5;
    /**
     * Every per-map table below (mapNames, mapFrictions, mapGravities, mapIsDark,
     * mapParallaxAmount, the map start and increment arrays) has exactly this many entries;
     * changing the count means resizing all of them.
     */
    public static final short COUNT_MAPS = 10;
    /**
     * Matches the ten columns in each row of mapFruitsId and mapTimeLimit.
     */
    public static final short COUNT_ROADS = 10;
    /**
     * 600 seconds is ten minutes; being a short, it can hold at most 32767.
     */
    public static final short GAS_RELOAD_SECONDS = 600;

    /*
        cart UPGRADE COMPONENTS
     */

    // length, bigger - more stable
    public static final float[][] bodyLength =
            {
                    {160f, 180f, 200f, 220f, 240f},
                    {160f, 180f, 200f, 220f, 240f},
                    {160f, 180f, 200f, 220f, 240f},
                    {160f, 180f, 200f, 220f, 240f},
                    {160f, 180f, 200f, 220f, 240f},
                    {160f, 180f, 200f, 220f, 240f},
                    {160f, 180f, 200f, 220f, 240f},
                    {320f, 360f, 400f, 440f, 480f},
                    {160f, 180f, 200f, 220f, 240f},
                    {160f, 180f, 200f, 220f, 240f}
            };

    // friction, bigger - easier to pass
    public static final float[] bodyFriction =
            {
                    0.1f,
                    0.1f,
                    0.0f,
                    0.1f,
                    0.1f,
                    0.1f,
                    0.1f,
                    0.1f,
                    0.1f,
                    0.1f
            };

    /**
     * Baseline 6.0, with index 1 halved to 3.0 and index 3 doubled to 12.0, which agrees with the
     * "2x lighter" Rubber and "2x heavier" Steel entries at the same positions in itemNames[1] and
     * itemDescriptions[1].
     */
    public static final float[] bodyDensity =
            {
                    6.0f,
                    3.0f,
                    6.0f,
                    12.0f,
                    6.0f,
                    6.0f,
                    6.0f,
                    6.0f,
                    6.0f,
                    6.0f
            };

    /**
     * Every entry is 0.2 except index 6 at 1.0, the position named Bouncer in itemNames[1].
     */
    public static final float[] bodyRestitution =
            {
                    0.2f,
                    0.2f,
                    0.2f,
                    0.2f,
                    0.2f,
                    0.2f,
                    1.0f,
                    0.2f,
                    0.2f,
                    0.2f
            };

    // size of wheels, bigger - easier to pass
    public static final float[] wheelMaxSize =
            {
                    0.3f,
                    0.4f,
                    0.5f,
                    0.6f,
                    0.7f
            };

    // friction on ground, bigger - easier to pass
    public static final float[][] wheelFriction =
            {
                    {0.3f, 0.6f, 1.2f, 1.8f, 2.4f},
                    {0.3f, 0.6f, 1.2f, 1.8f, 2.4f},
                    {0.6f, 1.2f, 2.4f, 3.6f, 4.8f},
                    {0.3f, 0.6f, 1.2f, 1.8f, 2.4f},
                    {0.3f, 0.6f, 1.2f, 1.8f, 2.4f},
                    {0.3f, 0.6f, 1.2f, 1.8f, 2.4f},
                    {0.3f, 0.6f, 1.2f, 1.8f, 2.4f},
                    {0.3f, 0.6f, 1.2f, 1.8f, 2.4f},
                    {0.3f, 0.6f, 1.2f, 1.8f, 2.4f},
                    {0.3f, 0.6f, 1.2f, 1.8f, 2.4f}
            };

    // power, bigger - easier to pass
    public static final float[][] wheelPower =
            {
                    {5.0f, 7.5f, 10.0f, 12.5f, 15.0f},
                    {0.0f, 0.0f, 0.0f, 0.0f, 0.0f},
                    {5.0f, 7.5f, 10.0f, 12.5f, 15.0f},
                    {5.0f, 7.5f, 10.0f, 12.5f, 15.0f},
                    {5.0f, 7.5f, 10.0f, 12.5f, 15.0f},
                    {5.0f, 7.5f, 10.0f, 12.5f, 15.0f},
                    {5.0f, 7.5f, 10.0f, 12.5f, 15.0f},
                    {10.0f, 15.0f, 20.0f, 25.0f, 30.0f},
                    {5.0f, 7.5f, 10.0f, 12.5f, 15.0f},
                    {5.0f, 7.5f, 10.0f, 12.5f, 15.0f}
            };

    // speed, bigger - easier to pass
    public static final float[][] wheelTopSpeed =
            {
                    {60.0f, 70.0f, 90.0f, 100.0f, 110.0f},
                    {60.0f, 70.0f, 90.0f, 100.0f, 110.0f},
                    {60.0f, 70.0f, 90.0f, 100.0f, 110.0f},
                    {60.0f, 70.0f, 90.0f, 100.0f, 110.0f},
                    {60.0f, 70.0f, 90.0f, 100.0f, 110.0f},
                    {60.0f, 70.0f, 90.0f, 100.0f, 110.0f},
                    {60.0f, 70.0f, 90.0f, 100.0f, 110.0f},
                    {60.0f, 70.0f, 90.0f, 100.0f, 110.0f},
                    {120.0f, 140.0f, 180.0f, 200.0f, 220.0f},
                    {60.0f, 70.0f, 90.0f, 100.0f, 110.0f}
            };

    /**
     * Baseline 2.0, with index 3 halved to 1.0 and index 6 doubled to 4.0, matching the "2x
     * lighter" Glass and "2x heavier" Dirty entries at those positions in itemNames[0].
     */
    public static final float[] wheelDensity =
            {
                    2.0f,
                    2.0f,
                    2.0f,
                    1.0f,
                    2.0f,
                    2.0f,
                    4.0f,
                    2.0f,
                    2.0f,
                    2.0f
            };

    /**
     * A single value, 0.1, repeated ten times; keep the length at ten so it still lines up with
     * the other per-item wheel tables.
     */
    public static final float[] wheelRestitution =
            {
                    0.1f,
                    0.1f,
                    0.1f,
                    0.1f,
                    0.1f,
                    0.1f,
                    0.1f,
                    0.1f,
                    0.1f,
                    0.1f
            };

    /**
     * Baseline 5.0; indices 3 and 5 are doubled to 10.0 and indices 4 and 6 halved to 2.5. Indices
     * 4 and 5 are the Elastic and Coil wheels, whose descriptions speak of lighter and tighter
     * suspension.
     */
    public static final float[] wheelFrequency =
            {
                    5.0f,
                    5.0f,
                    5.0f,
                    10.0f,
                    2.5f,
                    10.0f,
                    2.5f,
                    5.0f,
                    5.0f,
                    5.0f
            };

    /*
        IN-APP AVAILABLE ITEMS
     */

    // android in app billing SKUs
    public static String SKU_10_DIAMONDS = "diamonds_10";
    /**
     * The diamond amounts in these product ids double from one to the next: 10, 20, 40, 80, 160.
     */
    public static String SKU_20_DIAMONDS = "diamonds_20";
    public static String SKU_40_DIAMONDS = "diamonds_40";
    public static String SKU_80_DIAMONDS = "diamonds_80";
    public static String SKU_160_DIAMONDS = "diamonds_160";

    // GetJar SKUs
    public static String GETJAR_DIAMONDS = "colubrimb.carryoverthehill_diamond";
    public static String GETJAR_COINS = "colubrimb.carryoverthehill_coins";

    // amount of fruit per type
    public static int[] fruitsAmount = {5, 6, 8, 11, 13, 14, 22, 24, 40};

    // fruit density for type
    public static final float[] fruitsDensity = {3.5f, 3f, 2.5f, 2f, 1.6f, 1.3f, 1f, 0.8f};

    // names of items
    public static String[][] itemNames =
            {
                    {"Wooden", "Rubber", "Spiny", "Glass", "Elastic", "Coil", "Dirty", "Turbo", "Electric", "Cosmic"},
                    {"Wooden", "Rubber", "Glass", "Steel", "Negative magnet", "Positive magnet", "Bouncer", "Aluminum", "Resizer", "Decreaser"}
            };

    // descriptions of items
    public static String[][] itemDescriptions =
            {
                    {
                        "Your first wooden wheel - perfect to start with.",
                        "Support wheels. They have no power but are irreplaceable to challenge some hills.",
                        "2x better grip. Those sharp spines won't let you down at steep hills.",
                        "2x lighter. Improves everything in all aspects.",
                        "2x ligther suspension. Feel smoothness like never before.",
                        "2x tighter suspension. Created to take care of big and heavy fruits.",
                        "2x heavier. Have better control with a ground.",
                        "2x powerful. Nothing more to say.",
                        "2x faster. More speed - more chances to pass the hill.",
                        "2x lower gravity. Feel like you always be in mars."
                    },
                    {
                        "Your first wooden body - perfect to start with.",
                        "2x ligther. Improves everything in all aspects.",
                        "2x less friction. Slide with your body on a ground.",
                        "2x heavier. Have better control with a ground.",
                        "If hits a fruit makes it 2x times lower gravity.",
                        "If hits a fruit makes it 2x times higher gravity. ",
                        "2x more bouncy. It bounces everything you hit.",
                        "2x longer. It's more than needed to draw a perfect cart.",
                        "Use it and get 20% smaller fruits.",
                        "Use it and get 20% less amount of fruits."
                    }
            };

    // amount of start upgrade state
    public static int[][] itemStartAmount =
            {
                {2, 4, 2, 2, 2, 2, 2, 2, 2, 2},
                {4, 2, 2, 2, 2, 2, 2, 2, 2, 2}
            };

    // upgrades for buying
    public static int[][][] itemUpgradeAmount =
            {
                 {
                    {0, 1, 2, 4},
                    {0, 1, 2, 4},
                    {0, 1, 2, 4},
                    {0, 1, 2, 4},
                    {0, 1, 2, 4},
                    {0, 1, 2, 4},
                    {0, 1, 2, 4},
                    {0, 1, 2, 4},
                    {0, 1, 2, 4},
                    {0, 1, 2, 4}
                },
                 {
                    {1, 4, 6, 8},
                    {1, 4, 6, 8},
                    {1, 4, 6, 8},
                    {1, 4, 6, 8},
                    {1, 4, 6, 8},
                    {1, 4, 6, 8},
                    {1, 4, 6, 8},
                    {1, 4, 6, 8},
                    {1, 4, 6, 8},
                    {1, 4, 6, 8}
                }
            };

    // item prices
    public static int[][] itemPrice =
            {
                    {60000, 60000, 60000, 60000, 60000, 60000, 60000, 60000, 60000, 60000},
                    {60000, 60000, 60000, 60000, 60000, 60000, 60000, 60000, 120000, 120000}
            };

    // upgrade prices
    public static int[][] upgradePrice =
            {
                    {20000, 20000, 20000, 20000, 20000, 20000, 20000, 20000, 20000, 20000},
                    {20000, 20000, 20000, 20000, 20000, 20000, 20000, 20000, 40000, 40000}
            };

    /*
        PACKS (older version of the game)
     */

    public static String[] packNames = {"Classic", "Sport", "Monster", "Space", "Retro"};

    /**
     * The prices that CarryOverTheHillGame.calculateOldCoins refunds for packs 1, 2 and 4. Pack 0
     * is always open, and pack 3 has no price there.
     */
    public static int[] packPrices = {0, 500000, 1000000, 0, 500000};

    /**
     * Five labels. The costs in upgradePrices below follow (i + 2) squared times 1000, so the step
     * from level 0 costs 2·2·1000 = 4000 and the step from level 14 costs 16·16·1000 = 256000.
     */
    public static String[] upgradeName = {"Power", "Speed", "Grip", "Suspension", "Body"};

    /**
     * Price of the upgrade from level i to i + 1: the steps between the refund prices of
     * calculateOldCoins, 15 levels.
     */
    public static int[] upgradePrices = {4000, 9000, 16000, 25000, 36000, 49000, 64000, 81000, 100000, 121000, 144000, 169000, 196000, 225000, 256000};

    /*
        MAP GENERATION
     */

    private static int[] mapStartLength =
            {
                    6000,
                    14000,
                    16000,
                    18000,
                    20000,
                    22000,
                    24000,
                    26000,
                    28000,
                    30000
            };

    /**
     * Added once per level by getMapLength. Map 0 grows by 1000 a level, and all the others by
     * 500, so getMapLength(0, 3) = 6000 + 3·1000 = 9000, while getMapLength(1, 3) = 14000 + 3·500
     * = 15500.
     */
    private static int[] mapIncLength =
            {
                    1000,
                    500,
                    500,
                    500,
                    500,
                    500,
                    500,
                    500,
                    500,
                    500
            };

    /**
     * Start heights climb by 100 per map index, from 100 at map 0 to 1000 at map 9.
     */
    private static float[] mapStartAmplitude =
            {
                    100.0f, // amplitude of a curve, bigger - higher hills
                    200.0f,
                    300.0f,
                    400.0f,
                    500.0f,
                    600.0f,
                    700.0f,
                    800.0f,
                    900.0f,
                    1000.0f
            };

    /**
     * The same 10 for every map, so under getMapAmplitude each level adds ten to the start height;
     * getMapAmplitude(9, 9) = 1000 + 9·10 = 1090.
     */
    private static float[] mapIncAmplitude =
            {
                    10.0f, // amplitude of a curve, bigger - higher hills
                    10.0f,
                    10.0f,
                    10.0f,
                    10.0f,
                    10.0f,
                    10.0f,
                    10.0f,
                    10.0f,
                    10.0f
            };

    /**
     * From index 1 to index 8 the values rise by 25 each step (175 to 350). Map 0 starts 75 lower
     * at 100, and map 9 jumps 50 to 400.
     */
    private static float[] mapStartStrech =
            {
                    100.0f, // size between hills
                    175.0f,
                    200.0f,
                    225.0f,
                    250.0f,
                    275.0f,
                    300.0f,
                    325.0f,
                    350.0f,
                    400.0f
            };

    /**
     * Maps 0, 8 and 9 add 5.0 a level and the rest add 2.5, so getMapStrech(0, 4) = 100 + 4·5 =
     * 120 while getMapStrech(1, 4) = 175 + 4·2.5 = 185.
     */
    private static float[] mapIncStrech =
            {
                    5.0f, // size between hills
                    2.5f,
                    2.5f,
                    2.5f,
                    2.5f,
                    2.5f,
                    2.5f,
                    2.5f,
                    5.0f,
                    5.0f
            };

    /**
     * Each row holds one value in its first nine columns and a different one in its last. Through
     * row 7 that last value is the one the next row repeats: row 0 ends in 6, and row 1 is built
     * from 6. All values lie in 0–8, the nine positions of fruitsAmount.
     */
    public static int mapFruitsId[][] =
            {
                    {3, 3, 3, 3, 3, 3, 3, 3, 3, 6, },
                    {6, 6, 6, 6, 6, 6, 6, 6, 6, 2, },
                    {2, 2, 2, 2, 2, 2, 2, 2, 2, 7, },
                    {7, 7, 7, 7, 7, 7, 7, 7, 7, 5, },
                    {5, 5, 5, 5, 5, 5, 5, 5, 5, 0, },
                    {0, 0, 0, 0, 0, 0, 0, 0, 0, 4, },
                    {4, 4, 4, 4, 4, 4, 4, 4, 4, 8, },
                    {8, 8, 8, 8, 8, 8, 8, 8, 8, 1, },
                    {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, },
                    {6, 6, 6, 6, 6, 6, 6, 6, 6, 6, },
            };

    /**
     * Row 0 is all zeros; every other row gives 120 seconds, two minutes, for each of its ten
     * columns.
     */
    public static int[][] mapTimeLimit =
            {
                    {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, // time in seconds
                    {120, 120, 120, 120, 120, 120, 120, 120, 120, 120},
                    {120, 120, 120, 120, 120, 120, 120, 120, 120, 120},
                    {120, 120, 120, 120, 120, 120, 120, 120, 120, 120},
                    {120, 120, 120, 120, 120, 120, 120, 120, 120, 120},
                    {120, 120, 120, 120, 120, 120, 120, 120, 120, 120},
                    {120, 120, 120, 120, 120, 120, 120, 120, 120, 120},
                    {120, 120, 120, 120, 120, 120, 120, 120, 120, 120},
                    {120, 120, 120, 120, 120, 120, 120, 120, 120, 120},
                    {120, 120, 120, 120, 120, 120, 120, 120, 120, 120}
            };

    /*
        MAPS SETTINGS
     */

    // background
    public static String[] mapNames =
            {
                    "countryside",
                    "arctic",
                    "cave",
                    "forest",
                    "desert",
                    "village",
                    "moon",
                    "witch",
                    "pandora",
                    "mars"
            };

    /**
     * Each count equals the length of the same map's row in mapParallaxRatioX, mapParallaxRatioY,
     * mapParallaxSpeedX, mapParallaxSpeedY and mapParallaxCameraSnapY; for example, map 7 has 7
     * here and seven entries in each of them. Adding or removing a layer means editing all six
     * tables together.
     */
    public static int[] mapParallaxAmount =
            {
                    4,
                    5,
                    4,
                    6,
                    6,
                    5,
                    6,
                    7,
                    6,
                    7
            };

    /**
     * Rows are ragged, with one entry per layer. Maps 1, 3 and 4 begin with 1.0, and the other
     * layers use smaller fractions down to 0.
     */
    public static float[][] mapParallaxRatioX =
            {
                    {0.2f, 0.1f, 0.03f, 0.02f,},
                    {1.0f, 0.2f, 0.1f, 0.03f, 0.02f},
                    {0.2f, 0.1f, 0.03f, 0.02f},
                    {1.0f, 0.2f, 0.1f, 0.04f, 0.03f, 0.02f},
                    {1.0f, 0.2f, 0.1f, 0.04f, 0.03f, 0.02f},
                    {0.2f, 0.1f, 0.05f, 0.03f, 0.2f},
                    {0.1f, 0.05f, 0.025f, 0f, 0.01f, 0.005f},
                    {0.01f, 0.2f, 0.1f, 0.05f, 0.025f, 0.01f, 0.005f},
                    {0.1f, 0.05f, 0.025f, 0.015f, 0.01f, 0.005f},
                    {0.1f, 0.05f, 0.025f, 0.015f, 0.01f, 0.0f, 0.005f},
            };

    /**
     * Some entries are negative, such as -0.035 in map 0 layer 2. Maps 1, 3 and 4 have 0 in layer
     * 0, the same layers that are 1.0 in mapParallaxRatioX.
     */
    public static float[][] mapParallaxRatioY =
            {
                    {0.14f, 0.07f, -0.035f, 0.0f,},
                    {0.0f, 0.14f, 0.07f, -0.035f, 0.0f},
                    {0.14f, 0.07f, -0.035f, 0.0f},
                    {0.00f, 0.14f, 0.07f, -0.02f, -0.01f, 0.0f},
                    {0.00f, 0.2f, 0.1f, 0.04f, 0.02f, 0.03f},
                    {0.14f, 0.07f, 0.035f, -0.035f, 0.0f},
                    {0.03f, 0.025f, 0.015f, 0f, -0.015f, -0.03f},
                    {0.035f, 0.14f, 0.07f, 0.035f, 0.005f, -0.05f, -0.0025f},
                    {0.035f, 0.014f, -0.014f, -0.007f, -0.0035f, 0f},
                    {0.03f, 0.025f, 0.015f, -0.01f, -0.015f, 0f, -0.03f},
            };

    /**
     * Zero except map 3 layer 0 (-1.0) and the 0.02 in map 6 layer 3 and map 9 layer 5.
     */
    public static float[][] mapParallaxSpeedX =
            {
                    {0.0f, 0.0f, 0.0f, 0.0f,},
                    {0.0f, 0.0f, 0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f, 0.0f},
                    {-1.0f, 0.0f, 0.0f, 0.0f,0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f, 0.02f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.02f, 0.0f},
            };

    /**
     * Besides the same 0.02 layers as mapParallaxSpeedX, only layer 0 of map 1 (-2.0) and of map 3
     * (-6.0) is non-zero.
     */
    public static float[][] mapParallaxSpeedY =
            {
                    {0.0f, 0.0f, 0.0f, 0.0f,},
                    {-2.00f, 0.0f, 0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f, 0.0f},
                    {-6.00f, 0.0f, 0.0f, 0f,0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f, 0.02f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.02f, 0.0f},
            };

        /**
         * False only in layer 0 of maps 1, 3 and 4, the layers with X ratio 1.0 and Y ratio 0 in
         * the ratio tables.
         */
        public static boolean mapParallaxCameraSnapY[][] =
            {
                    {true, true, true, true},
                    {false, true, true, true, true},
                    {true, true, true, true},
                    {false, true, true, true, true, true},
                    {false, true, true, true, true, true},
                    {true, true, true, true, true},
                    {true, true, true, true, true, true},
                    {true, true, true, true, true, true, true},
                    {true, true, true, true, true, true},
                    {true, true, true, true, true, true, true},
            };

    /**
     * Ranges from 0.5 at map 1 to 2.5 at map 4; most maps fall between 1.0 and 2.0.
     */
    public static final float[] mapFrictions =
            {
                1.5f,
                0.5f,
                2.0f,
                1.0f,
                2.5f,
                1.5f,
                1.0f,
                1.5f,
                1.5f,
                2.0f
            };

    /**
     * Every value is negative, so the pull points along -Y. Its size runs from 4.0 at map 6, named
     * "moon" in mapNames, to 13.0 at map 8; most maps use 9.0.
     */
    public static final float[] mapGravities =
            {
                -9.0f,
                -9.0f,
                -9.0f,
                -9.0f,
                -8.0f,
                -9.0f,
                -4.0f,
                -9.0f,
                -13.0f,
                -7.0f
            };

    /**
     * True for maps 2, 6, 7 and 9, the ones named cave, moon, witch and mars in mapNames.
     */
    public static boolean mapIsDark[] =
            {
                false,
                false,
                true,
                false,
                false,
                false,
                true,
                true,
                false,
                true
            };

    /**
     * There are no bounds checks: a mapNumber outside 0–9 throws ArrayIndexOutOfBoundsException. A
     * negative level shrinks the length below the start value, and length grows by one increment
     * for every level.
     */
    public static int getMapLength(int mapNumber, int level)
    {
        return Configs.mapStartLength[mapNumber] + (level * Configs.mapIncLength[mapNumber]);
    }
    /**
     * Same linear form as getMapLength but with float arrays, so the result can be fractional:
     * getMapStrech(2, 3) = 200 + 3·2.5 = 207.5.
     */
    public static float getMapStrech(int mapNumber, int level)
    {
        return Configs.mapStartStrech[mapNumber] + (level * Configs.mapIncStrech[mapNumber]);
    }
    /**
     * Integer level times a float increment promotes to float. Level 0 returns the start amplitude
     * unchanged, for example 300.0 for map 2.
     */
    public static float getMapAmplitude(int mapNumber, int level)
    {
        return Configs.mapStartAmplitude[mapNumber] + (level * Configs.mapIncAmplitude[mapNumber]);
    }
}
