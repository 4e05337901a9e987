/*
 * Keeps a reference to the module and to itself, and has no behavior.
 */
package app.inject;

public final class SubComponent {

   public final AppComponent2 module;
   public final SubComponent self = this;

   public SubComponent(AppComponent2 module) {
      this.module = module;
   }
}
