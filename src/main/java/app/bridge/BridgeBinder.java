package app.bridge;

import android.os.Binder;

import com.norretix.cloudpos.http.BridgeHttpService;

/**
 * Binder that hands the owning {@link BridgeHttpService} to local clients.
 */
public final class BridgeBinder extends Binder {
  public final BridgeHttpService service;

  public BridgeBinder(BridgeHttpService bridgeHttpService) {
    this.service = bridgeHttpService;
  }
}
