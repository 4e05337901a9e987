package vcat;

import android.os.IInterface;

/** The DRANODEX VCAT service's binder interface (service.vcat.dranodex.com.vcat.SmartroVCatInterface). */
public interface SmartroVCatInterface extends IInterface {
}
