/*
 * Receives incoming Binder calls from a remote service and forwards them to the owner fixed by the
 * constructor. In mode 0 a reply call is only logged. In mode 1 an update call is hex-dumped to
 * the log, its status code selects dialog display or response handling on the CatTerminalHandler,
 * and the payload is echoed back in the reply. Both modes answer the descriptor query with their
 * own descriptor and pass other codes to Binder.onTransact. ServiceBindingConnection hands a
 * handler's responseListener to the CAT service through transaction 2.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import app.voice.AmountValidator;

import payment.cat.CatTerminalHandler;

import sublcd.SubLcdHelper;

/**
 * One Binder callback class serves two interfaces. The constructor fixes mode: 0 reports to a
 * SubLcdHelper, 1 reports to a CatTerminalHandler. attachInterface makes queryLocalInterface
 * return this object for the matching descriptor in the same process.
 */
public final class SubLcdCallbackStub extends Binder implements IInterface {
    /**
     * 0 or 1, set only by which constructor ran; onTransact treats any non-zero mode as the CAT
     * callback.
     */
    public final int mode;
    public final Object owner;

    public SubLcdCallbackStub(SubLcdHelper paymentController) {
        this.mode = 0;
        this.owner = paymentController;
        // Attaching in the constructor makes the descriptor available before the binder can be
        // passed to any service.
        attachInterface(this, "com.xcheng.sublcdservice.ISubLcdCallback");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        int i = this.mode;
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        byte readByte;
        int readInt;
        int readInt2;
        Object target = this.owner;
        // Handled codes report true; only the fallback to super.onTransact can change this.
        boolean z2 = true;
        // 1598968902 is the Binder interface-descriptor transaction code
        switch (this.mode) {
            case 0:
                if (i != 1) {
                    if (i != 1598968902) {
                        z2 = super.onTransact(i, parcel, parcel2, i2);
                    } else {
                        parcel2.writeString("com.xcheng.sublcdservice.ISubLcdCallback");
                    }
                } else {
                    // Fields are read in the order the caller wrote them; reading the byte and int
                    // moves the parcel position to the message string.
                    parcel.enforceInterface("com.xcheng.sublcdservice.ISubLcdCallback");
                    readByte = parcel.readByte();
                    readInt = parcel.readInt();
                    StringBuilder sb2 = new StringBuilder("onReply msg = ");
                    sb2.append(parcel.readString());
                    Log.e("Midtest.SubLcdUtils", sb2.toString());
                }
                return z2;
            default:
                // 1 to 16777215 is Binder's FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION range,
                // so every user call must carry the matching interface token, while the descriptor
                // query lies outside it and is exempt.
                if (i >= 1 && i <= 16777215) {
                    parcel.enforceInterface("com.garvelia.kscat_mobile.IKscatmCallback");
                }
                if (i == 1598968902) {
                    parcel2.writeString("com.garvelia.kscat_mobile.IKscatmCallback");
                } else if (i != 1) {
                    z2 = super.onTransact(i, parcel, parcel2, i2);
                } else {
                    // Status int first, then the payload; a null array written by the caller makes
                    // checkNotNull below throw.
                    readInt2 = parcel.readInt();
                    byte[] createByteArray = parcel.createByteArray();
                    CatTerminalHandler catTerminalHandler = (CatTerminalHandler) target;
                    StringBuilder sb3 = new StringBuilder("value = ");
                    sb3.append(readInt2);
                    sb3.append(" / buffer = ");
                    Intrinsics.checkNotNull(createByteArray);
                    StringBuilder sb4 = new StringBuilder();
                    int length = createByteArray.length;
                    byte[] bArr = new byte[8];
                    byte b = 0;
                    // hex dump, eight bytes per line
                    for (int i3 = 0; i3 < length; i3++) {
                        byte b2 = createByteArray[i3];
                        sb4.append(AmountValidator.HEX_DIGITS[(b2 >>> 4) & 15]);
                        sb4.append(AmountValidator.HEX_DIGITS[b2 & 15]);
                        sb4.append(" ");
                        int i4 = b + 1;
                        bArr[b] = b2;
                        if (i4 == 8) {
                            sb4.append("\n");
                            b = 0;
                        } else {
                            b = (byte) i4;
                        }
                    }
                    String sb5 = sb4.toString();
                    Intrinsics.checkNotNullExpressionValue(sb5, "toString(...)");
                    sb3.append(sb5);
                    Log.d("Service recv", sb3.toString());
                    String resultMessage = CatTerminalHandler.resultMessage(readInt2);
                    Log.d("GARVELIACatHandler", "onUpdate: valueContent = ".concat(resultMessage));
                    // Codes 0 and 1 show resultMessage with arguments 0 and false. Codes 13 and 14
                    // only reach the logs above. Codes 1325 and 1327 show fixed text with 10 and
                    // true, and 1329 shows resultMessage. Code 400, codes 2100, 2110 and 2120, and
                    // every other code pass the raw payload to onCatResponse.
                    if (readInt2 != 0 && readInt2 != 1) {
                        if (readInt2 != 13 && readInt2 != 14) {
                            if (readInt2 == 400) {
                                CatTerminalHandler.onCatResponse(catTerminalHandler, readInt2, createByteArray);
                            } else if (readInt2 == 1325) {
                                catTerminalHandler.showDialog("카드를 읽혀 주세요.", 10, true);
                            } else if (readInt2 == 1327) {
                                catTerminalHandler.showDialog("IC 처리 실패! MS로 거래해 주세요.", 10, true);
                            } else if (readInt2 == 1329) {
                                catTerminalHandler.showDialog(resultMessage, 0, false);
                            } else if (readInt2 == 2100 || readInt2 == 2110 || readInt2 == 2120) {
                                CatTerminalHandler.onCatResponse(catTerminalHandler, readInt2, createByteArray);
                            } else {
                                CatTerminalHandler.onCatResponse(catTerminalHandler, readInt2, createByteArray);
                            }
                        }
                    } else {
                        catTerminalHandler.showDialog(resultMessage, 0, false);
                    }
                    // The reply is a no-exception marker followed by the received bytes,
                    // unchanged.
                    parcel2.writeNoException();
                    parcel2.writeByteArray(createByteArray);
                }
                return z2;
        }
    }

    public SubLcdCallbackStub(CatTerminalHandler catTerminalHandler) {
        // Mode 1 routes every call through the CAT branch of onTransact.
        this.mode = 1;
        this.owner = catTerminalHandler;
        attachInterface(this, "com.garvelia.kscat_mobile.IKscatmCallback");
    }
}
