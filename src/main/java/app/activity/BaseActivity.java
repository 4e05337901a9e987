package app.activity;

import app.payment.result.v_2;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.lifecycle.a1_2;
import androidx.lifecycle.c1_2;

import app.components.ViewModelComponentBuilder;
import app.display.WindowHelper;
import app.inject.ActivityComponentImpl;
import app.inject.ActivityRetainedComponentImpl;
import app.inject.SingletonComponentImpl;
import app.window.SystemUiVisibilityListener;

import app.dispatch2.r_2;

import java.util.Objects;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity
implements kf.b_2 {

  public volatile hf.b_2
      component;
  public final Object lock = new Object();
  public boolean injected = false;

  public BaseActivity() {
    ((r5.b_2) y.x).D("androidx:appcompat", new h.h_2(this));
    i(new h.i(this, 0));
    i(new h.i(this, 1));
  }

  @Override
  public final a1_2
      j() {
    a1_2 delegate = (a1_2) N.getValue();
    ActivityComponentImpl activityComponent = (ActivityComponentImpl) (gf.a_2) lk.l_2.l(gf.a_2.class, this);
    Boolean enabled = Boolean.TRUE;
    // View model keys are the class names of the Hilt view models
    w8.m_2 keys = w8.m_2.b("oc.a", enabled, "oc.b", enabled, "oc.d", enabled, "oc.f", enabled, "oc.p", enabled);
    lf.b_2 keySet = new lf.b_2(keys);
    SingletonComponentImpl singletonComponent = activityComponent.singletonComponent;
    ActivityRetainedComponentImpl activityRetainedComponent = activityComponent.activityRetainedComponent;
    ViewModelComponentBuilder builder = new ViewModelComponentBuilder();
    builder.singletonComponent = singletonComponent;
    v_2 factoryFactory = new v_2(29, keySet, builder, false);
    return new gf.e_2((lf.b_2) factoryFactory.q, Objects.requireNonNull(delegate), (ViewModelComponentBuilder) factoryFactory.x);
  }

  @Override
  public final Object a() {
    return getComponent().a();
  }

  public final hf.b_2 getComponent() {
    if (component == null) {
      synchronized (lock) {
        if (component == null) {
          component =
              new hf.b_2(this, 0);
        }
      }
    }
    return component;
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((BaseActivityInjector) a()).getClass()
 ;    }
   }

  public r_2        viewModel;

    public final void setupViewModel(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof kf.b_2) {
            hf.b_2 retainedManager = (hf.b_2) getComponent().y;
            c1_2 provider = hf.b_2.c(retainedManager.q, (BaseActivity) retainedManager.y);
            ng.d_2 viewModelClass = i7.a_2.M(hf.d_2.class);
            he.b_2 providerImpl = (he.b_2) provider.a;
            String canonicalName = viewModelClass.l();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            r_2 holder = ((hf.d_2) providerImpl.n(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName))).c;
            viewModel = holder;
            if ((i4.c_2) holder.q_3 == null) {
                holder.q_3 = b();
            }
        }
    }

    public final String logTag = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setupViewModel(savedInstanceState);
        getWindow().addFlags(128);
        WindowHelper.setupWindow(this);
        Window window = getWindow();
        if (window != null && Build.VERSION.SDK_INT < 30) {
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(window));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        r_2 holder = viewModel;
        if (holder != null) {
            holder.q_3 = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < 30) {
            WindowHelper.setupWindow(this);
        }
    }
}
