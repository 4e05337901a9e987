/*
 * Holds six seed values, a light and a dark one for each of primary, secondary and tertiary, each
 * computed once by z_2.c; AppTheme builds its fallback schemes from them.
 */
package app.ui.theme;

import app.graphics.z_2;

public abstract class ColorSeeds {
   public static final long lightPrimarySeed = z_2.c(4284895396L);
   public static final long darkPrimarySeed = z_2.c(4291869951L);
   public static final long lightSecondarySeed = z_2.c(4284636017L);
   public static final long darkSecondarySeed = z_2.c(4291609308L);
   public static final long lightTertiarySeed = z_2.c(4286403168L);
   public static final long darkTertiarySeed = z_2.c(4293900488L);
}
