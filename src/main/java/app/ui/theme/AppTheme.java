/*
 * Picks a color scheme value and passes it, with AppTypography.typography and the content, to
 * v_2.a. Two fallback schemes are built once from ColorSeeds; ApplyTheme uses one of them, or one
 * built from the device's Context on Android 12 and later, depending on dynamicColor and
 * darkTheme. Unless bit 0 of changed is set and composerImpl.w() returns false, the flags passed
 * in are replaced: dynamicColor becomes true and darkTheme follows the night bits of the
 * Configuration. Afterwards it stores a ThemeContentLambda holding the final flags on the scope
 * q() returns.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import app.network.j;
import app.network.k_2;
import app.network.m_2;
import app.network.t0_2;
import app.network.v_2;
import app.network.z_2;

import flow.j2_2;
import flow.l_2;
import flow.s_2;

import o0.d_2;

import app.async.o0_2;

public abstract class AppTheme {
   /**
    * Fallbacks for when dynamic color is off or the device is older than Android 12; both are
    * built once at class load and differ only in using m_2.c with the light seeds versus m_2.a
    * with the dark seeds.
    */
   public static final k_2 lightColorScheme = m_2.c(ColorSeeds.lightPrimarySeed, 0L, 0L, 0L, 0L, ColorSeeds.lightSecondarySeed, 0L, 0L, 0L, ColorSeeds.lightTertiarySeed, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
         0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -546, 15);
   public static final k_2 darkColorScheme = m_2.a(ColorSeeds.darkPrimarySeed, 0L, 0L, 0L, 0L, ColorSeeds.darkSecondarySeed, 0L, 0L, 0L, ColorSeeds.darkTertiarySeed, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
         0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -546, 15);

   public static final void ApplyTheme(boolean darkTheme, boolean dynamicColor, d_2 content, l_2 composer, int changed) {
      // The skip test compares (changed | 50) & 147 with 146: changed 128 gives 178 & 147 = 146,
      // so the body is skipped if y() returns true, while changed 129 gives 147 and changed 0
      // gives 18, so the body runs.
      int skipPattern = 146;
      s_2 composerImpl = (s_2) composer;
      composerImpl.V(-1844831341);
      // Skip when nothing changed and the composer allows skipping
      if (((changed | 50) & 147) != skipPattern || !composerImpl.y()) {
         composerImpl.R();
         // Keeps the caller's darkTheme and dynamicColor only when bit 0 of changed is set and w()
         // returns false; otherwise both are overwritten, so passing false for dynamicColor has no
         // effect on that path.
         if ((1 & changed) != 0 && !composerImpl.w()) {
            composerImpl.P();
         } else {
            dynamicColor = true;
            // uiMode & 48 keeps the night-mode bits and 32 is Configuration.UI_MODE_NIGHT_YES, so
            // a uiMode of 33 gives 32 and dark, while 17 gives 16 and light.
            darkTheme = (((Configuration)composerImpl.i(o0_2.a)).uiMode & 48) == 32;
         }

         composerImpl.p();
         composerImpl.U(979402398);
         // Starts null, but every branch below assigns it, so v_2.a never receives null.
         k_2 colorScheme = null;
         if (!dynamicColor) {
            if (darkTheme) {
               colorScheme = darkColorScheme;
            } else {
               colorScheme = lightColorScheme;
            }
         } else {
            // Dynamic colors need Android 12 or later
            if (Build.VERSION.SDK_INT >= 31) {
               Context context = (Context)composerImpl.i(o0_2.b);
               j resources = j.a;
               if (darkTheme) {
                  // From Android 14 the values are read from android.R.color system resources
                  // through j.a; below that, the fields of the object z_2.b(context) returns are
                  // passed instead.
                  if (Build.VERSION.SDK_INT >= 34) {
                     // The dark scheme also reads system_primary_light, system_surface_light and
                     // system_on_surface_light, passes 0L in the twenty-fifth position and uses
                     // system_primary_dark twice; the light branch mirrors this with the matching
                     // _dark resources.
                     colorScheme = m_2.a(resources.a(context, android.R.color.system_primary_dark), resources.a(context, android.R.color.system_on_primary_dark), resources.a(context, android.R.color.system_primary_container_dark), resources.a(context, android.R.color.system_on_primary_container_dark), resources.a(context, android.R.color.system_primary_light), resources.a(context, android.R.color.system_secondary_dark), resources.a(context, android.R.color.system_on_secondary_dark), resources.a(context, android.R.color.system_secondary_container_dark), resources.a(context, android.R.color.system_on_secondary_container_dark), resources.a(context, android.R.color.system_tertiary_dark), resources.a(context, android.R.color.system_on_tertiary_dark), resources.a(context, android.R.color.system_tertiary_container_dark), resources.a(context, android.R.color.system_on_tertiary_container_dark), resources.a(context, android.R.color.system_background_dark), resources.a(context, android.R.color.system_on_background_dark), resources.a(context, android.R.color.system_surface_dark), resources.a(context, android.R.color.system_on_surface_dark), resources.a(context, android.R.color.system_surface_variant_dark), resources.a(context, android.R.color.system_on_surface_variant_dark), resources.a(context, android.R.color.system_primary_dark), resources.a(context, android.R.color.system_surface_light), resources.a(context, android.R.color.system_on_surface_light), resources.a(context, android.R.color.system_outline_dark), resources.a(context, android.R.color.system_outline_variant_dark), 0L, resources.a(context, android.R.color.system_surface_bright_dark), resources.a(context, android.R.color.system_surface_container_dark), resources.a(context, android.R.color.system_surface_container_high_dark), resources.a(context, android.R.color.system_surface_container_highest_dark), resources.a(context, android.R.color.system_surface_container_low_dark), resources.a(context, android.R.color.system_surface_container_lowest_dark), resources.a(context, android.R.color.system_surface_dim_dark), 331350016, 0);
                  } else {
                     t0_2 dynamicScheme = z_2.b(context);
                     colorScheme = m_2.a(dynamicScheme.x, dynamicScheme.A, dynamicScheme.z, dynamicScheme.w, dynamicScheme.y, dynamicScheme.E, dynamicScheme.H, dynamicScheme.G, dynamicScheme.D, dynamicScheme.L, dynamicScheme.O, dynamicScheme.N, dynamicScheme.K, dynamicScheme.s, dynamicScheme.g, dynamicScheme.s, dynamicScheme.g, dynamicScheme.l, dynamicScheme.i, dynamicScheme.x, dynamicScheme.g, dynamicScheme.o, dynamicScheme.j, dynamicScheme.l, dynamicScheme.u, dynamicScheme.m, dynamicScheme.q, dynamicScheme.p, dynamicScheme.n, dynamicScheme.r, dynamicScheme.t, dynamicScheme.s, 62914560, 0);
                  }
               } else if (Build.VERSION.SDK_INT >= 34) {
                  colorScheme = m_2.c(resources.a(context, android.R.color.system_primary_light), resources.a(context, android.R.color.system_on_primary_light), resources.a(context, android.R.color.system_primary_container_light), resources.a(context, android.R.color.system_on_primary_container_light), resources.a(context, android.R.color.system_primary_dark), resources.a(context, android.R.color.system_secondary_light), resources.a(context, android.R.color.system_on_secondary_light), resources.a(context, android.R.color.system_secondary_container_light), resources.a(context, android.R.color.system_on_secondary_container_light), resources.a(context, android.R.color.system_tertiary_light), resources.a(context, android.R.color.system_on_tertiary_light), resources.a(context, android.R.color.system_tertiary_container_light), resources.a(context, android.R.color.system_on_tertiary_container_light), resources.a(context, android.R.color.system_background_light), resources.a(context, android.R.color.system_on_background_light), resources.a(context, android.R.color.system_surface_light), resources.a(context, android.R.color.system_on_surface_light), resources.a(context, android.R.color.system_surface_variant_light), resources.a(context, android.R.color.system_on_surface_variant_light), resources.a(context, android.R.color.system_primary_light), resources.a(context, android.R.color.system_surface_dark), resources.a(context, android.R.color.system_on_surface_dark), resources.a(context, android.R.color.system_outline_light), resources.a(context, android.R.color.system_outline_variant_light), 0L, resources.a(context, android.R.color.system_surface_bright_light), resources.a(context, android.R.color.system_surface_container_light), resources.a(context, android.R.color.system_surface_container_high_light), resources.a(context, android.R.color.system_surface_container_highest_light), resources.a(context, android.R.color.system_surface_container_low_light), resources.a(context, android.R.color.system_surface_container_lowest_light), resources.a(context, android.R.color.system_surface_dim_light), 331350016, 0);
               } else {
                  t0_2 dynamicScheme = z_2.b(context);
                  colorScheme = m_2.c(dynamicScheme.y, dynamicScheme.v, dynamicScheme.w, dynamicScheme.B, dynamicScheme.x, dynamicScheme.F, dynamicScheme.C, dynamicScheme.D, dynamicScheme.I, dynamicScheme.M, dynamicScheme.J, dynamicScheme.K, dynamicScheme.P, dynamicScheme.b, dynamicScheme.r, dynamicScheme.b, dynamicScheme.r, dynamicScheme.g, dynamicScheme.l, dynamicScheme.y, dynamicScheme.o, dynamicScheme.d, dynamicScheme.k, dynamicScheme.i, dynamicScheme.u, dynamicScheme.b, dynamicScheme.e, dynamicScheme.f, dynamicScheme.g, dynamicScheme.c, dynamicScheme.a, dynamicScheme.h, 62914560, 0);
               }
            } else if (darkTheme) {
               colorScheme = darkColorScheme;
            } else {
               colorScheme = lightColorScheme;
            }
         }

         composerImpl.o(false);
         // Hands the chosen scheme, AppTypography.typography and content to v_2.a on the same
         // composerImpl; this runs only on the non-skipped path.
         v_2.a(colorScheme, null, AppTypography.typography, content, composerImpl, 3456);
      } else {
         composerImpl.P();
      }

      // Runs on both paths; the lambda captures darkTheme and dynamicColor after any overwrite
      // above, so a later call through it passes the device-derived flags back in, and it keeps no
      // changed value of its own.
      j2_2 scope = composerImpl.q();
      if (scope != null) {
         scope.d = new ThemeContentLambda(darkTheme, dynamicColor, content, changed);
      }
   }
}
