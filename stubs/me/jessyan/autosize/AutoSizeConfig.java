/*
 * Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan:autosize, not served by the registry):
 * only the members the app calls. It keeps the screen size the app gives it; AutoSize's own
 * density adaptation is not reproduced.
 */
package me.jessyan.autosize;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private int screenWidth;
    private int screenHeight;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public AutoSizeConfig setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
