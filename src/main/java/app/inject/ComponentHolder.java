/*
 * Holds one AppComponent so it can be passed where a DialogHost is expected.
 */
package app.inject;

import app.ui.dialog.DialogHost;

public final class ComponentHolder implements DialogHost, kf.a_2 {

   public final AppComponent component;

   public ComponentHolder(AppComponent component) {
      this.component = component;
   }
}
