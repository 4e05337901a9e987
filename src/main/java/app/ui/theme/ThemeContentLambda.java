/*
 * Holds the darkTheme, dynamicColor and content of one ApplyTheme call; AppTheme stores an
 * instance in the scope's d field, and invoke calls ApplyTheme again with those values and a
 * changed of a0_2.p(385), returning Unit.
 */
package app.ui.theme;

import flow.a0_2;
import flow.l_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import o0.d_2;

public final class ThemeContentLambda implements Function2 {
   /**
    * Copies of the flags as they stood after ApplyTheme's overwrite, not necessarily what its
    * caller passed.
    */
   public final boolean darkTheme;
   public final boolean dynamicColor;
   public final d_2 content;

   public ThemeContentLambda(boolean darkTheme, boolean dynamicColor, d_2 content, int changed) {
      this.darkTheme = darkTheme;
      this.dynamicColor = dynamicColor;
      this.content = content;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      l_2 composer = (l_2) composerArg;
      int ignoredChanged = (Integer) changedArg;
      // Recomposes the theme with updated change flags
      int changed = a0_2.p(385);
      AppTheme.ApplyTheme(this.darkTheme, this.dynamicColor, this.content, composer, changed);
      return Unit.INSTANCE;
   }
}
