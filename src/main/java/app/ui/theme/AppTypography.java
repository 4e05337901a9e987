/*
 * Builds the shared typography once at class load from a single style: font l_2.x, size 16, line
 * height 24 and letter spacing 0.5, each passed through d_2.
 */
package app.ui.theme;

import app.payment.result.l_2;

import app.network.u0_2;

import lk.d_2;

import x1.h0_2;

public abstract class AppTypography {
   public static final u0_2 typography;

   static {
      l_2 font = l_2.x;
      long fontSize = d_2.q(16);
      long lineHeight = d_2.q(24);
      long letterSpacing = d_2.p(0.5);
      h0_2 bodyStyle = new h0_2(fontSize, font, letterSpacing, lineHeight, 16645977);
      typography = new u0_2(bodyStyle, 32255);
   }
}
