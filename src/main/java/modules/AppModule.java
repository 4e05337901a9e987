package modules;

import com.norretix.cloudpos.MyApplication;

/** The application, as the app-wide graph hands it to the objects it builds. */
public final class AppModule {
    public final MyApplication a;

    public AppModule(MyApplication application) {
        this.a = application;
    }
}
