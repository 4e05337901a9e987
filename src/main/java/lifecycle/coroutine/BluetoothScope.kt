package lifecycle.coroutine

import app.dispatch2.Scope

/** A printer connection whose writes complete later; the print job waits for them. */
interface BluetoothScope : Scope {
    suspend fun awaitWriteComplete(): Boolean
}
