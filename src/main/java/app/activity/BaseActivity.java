/*
 * Builds a per-activity graph from the application's graph only when first needed, injects the
 * activity's fields once, and serves view models through a factory backed by that graph.
 * getComponent uses double-checked locking on lock with a volatile field, so concurrent callers
 * share one AppComponent; ensureInjected and the view-model factory both go through it. onCreate
 * keeps the screen on and applies WindowHelper's setup, and below API 30 it applies the setup
 * again on resume.
 */
package app.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.display.WindowHelper;
import app.inject.AppComponent;
import app.inject.AppComponent2;
import app.inject.ServiceProvider;
import app.inject.SubComponent;
import app.van.NetworkViewModel;
import app.van.PrinterCashViewModel;
import app.van.SoftwareUpdateViewModel;
import app.van.MainViewModel;
import app.van.VanViewModel;
import app.window.SystemUiVisibilityListener;

import com.norretix.cloudpos.MyApplication;

import generated.GeneratedComponent;

import java.util.Arrays;
import java.util.List;

/**
 * Base of the app's activities: the activity graph (AppComponent) over the app-wide one, the
 * injection of the activity's fields, the view models the graph builds, and the kept-on,
 * full-screen window.
 */
public abstract class BaseActivity extends AppCompatActivity
implements GeneratedComponent {

  /** The view models the graph builds, in ServiceProvider's kind-1 order. */
  public static final List<Class<?>> VIEW_MODELS = Arrays.asList(
      PrinterCashViewModel.class, SoftwareUpdateViewModel.class, MainViewModel.class,
      NetworkViewModel.class, VanViewModel.class);

  /**
   * Written once under lock; volatile so the unsynchronized first check in getComponent never sees
   * a half-built component.
   */
  public volatile AppComponent
      component;
  public final Object lock = new Object();
  /**
   * Set before inject is called, so a throwing inject is not retried by a later ensureInjected;
   * this flag is not guarded by lock.
   */
  public boolean injected = false;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    AppComponent2 singletonComponent = getComponent().module;
    return new ViewModelProvider.Factory() {
      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
        // The class's position in VIEW_MODELS is the ServiceProvider id, e.g. MainViewModel gives
        // index 2 and so ServiceProvider(graph, 2, 1); a class missing from the list fails here
        // instead of reaching the provider.
        int index = VIEW_MODELS.indexOf(modelClass);
        if (index < 0) {
          throw new IllegalArgumentException("Unknown view model " + modelClass);
        }
        return modelClass.cast(new ServiceProvider(singletonComponent, index, 1).get());
      }
    };
  }

  @Override
  public final Object generatedComponent() {
    return getComponent();
  }

  public final AppComponent getComponent() {
    if (component == null) {
      synchronized (lock) {
        if (component == null) {
          // Requires the Application to be MyApplication and its generated component to be an
          // AppComponent2, otherwise these casts throw.
          AppComponent2 singletonComponent = (AppComponent2) ((MyApplication) getApplication()).generatedComponent();
          component =
              new AppComponent(singletonComponent, new SubComponent(singletonComponent), this);
        }
      }
    }
    return component;
  }

  public void ensureInjected() {
    if (!injected) {
      injected = true;
      getComponent().inject(this);
    }
   }

    public final String logTag = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.
        getWindow().addFlags(128);
        WindowHelper.setupWindow(this);
        Window window = getWindow();
        // Only below API 30 is a SystemUiVisibilityListener attached to the decor view for system
        // UI visibility changes.
        if (window != null && Build.VERSION.SDK_INT < 30) {
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(window));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // From API 30 the window setup done in onCreate is not repeated on resume.
        if (Build.VERSION.SDK_INT < 30) {
            WindowHelper.setupWindow(this);
        }
    }
}
