package app.inject;

public final class SubComponent implements df.a_2, hf.a_2, hf.e_2, kf.a_2 {

   public final AppComponent2 module;
   public final SubComponent self = this;
   public final lf.c_2 flowProvider;

   public SubComponent(AppComponent2 module) {
      this.module = module;

      // Keeps the module and wraps a FlowProvider that supplies gf.f instances.
      this.flowProvider = lf.a_2.a(
              new FlowProvider()
      );
   }
}
