/*
 * Reads the theme's overlay switch and its overlay, accent and surface colours once, at
 * construction, passing false and 0 as the defaults. The screen density is kept beside them.
 */
package material.elevation;

import android.content.Context;

import colors.Failures;

import com.norretix.cloudpos.R;

import theme.DeviceInfoUtils;

/** Reads the elevation overlay theme attributes and the display density */
public final class ElevationOverlayProvider {

  /**
   * Math.round of this value is 5, fixed when the class loads.
   */
  public static final int ROUNDED_CONSTANT = (int) Math.round(5.1000000000000005);

  public final int overlayColor;
  public final int overlayAccentColor;
  public final int surfaceColor;
  public final float displayDensity;
  public final boolean elevationOverlayEnabled;

  public ElevationOverlayProvider(Context context) {
    boolean elevationOverlayEnabled =
        DeviceInfoUtils.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
    int overlayColor = Failures.getColor(context, R.attr.elevationOverlayColor, 0);
    int overlayAccentColor = Failures.getColor(context, R.attr.elevationOverlayAccentColor, 0);
    int surfaceColor = Failures.getColor(context, R.attr.colorSurface, 0);
    // Density comes from the given context's resources, so it reflects that context's
    // configuration at construction.
    float displayDensity = context.getResources().getDisplayMetrics().density;
    this.elevationOverlayEnabled = elevationOverlayEnabled;
    this.overlayColor = overlayColor;
    this.overlayAccentColor = overlayAccentColor;
    this.surfaceColor = surfaceColor;
    this.displayDensity = displayDensity;
  }

}
