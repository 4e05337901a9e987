/*
 * Holds the printer and cash-box managers in a view model, nothing more.
 */
package app.van

import androidx.lifecycle.ViewModel
import app.hardware.LogManagerHolder
import app.hardware.PrinterManager

class PrinterCashViewModel(
    val printerManager: PrinterManager,
    val cashBoxManager: LogManagerHolder
) : ViewModel()
