/*
 * Returns a newly constructed object on each get call.
 */
package app.inject;

public final class FlowProvider implements lf.c_2 {

   public FlowProvider() {
   }

   @Override
   public Object get() {
      return new gf.f();
   }
}
