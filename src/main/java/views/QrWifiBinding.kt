package views

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/** The views of res/layout/activity_qr_wifi.xml that the Wi-Fi QR screen uses. */
class QrWifiBinding(
    val root: ConstraintLayout,
    val backBtn: LinearLayout,
    val cameraChangeBtn: ImageView,
    val barcodeView: DecoratedBarcodeView,
    val backBtnVisibility: Int,
)
