package daemon

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import app.log.AppLog
import java.nio.charset.UnsupportedCharsetException

/**
 * The SOLVOTIA daemon's Messenger (the app part of the merged dispatcher's kind 14): PaymentRequester
 * binds it once, and each request packet goes to the daemon with a Messenger for its reply.
 */
class DaemonDispatcher {
    @JvmField
    var target: Messenger? = null

    fun sendToDaemon(what: Int, messageBA: ByteArray, panel: MessageListener)
    {
        // Nothing is sent or logged as a request until bound is true.
        if (!bound)
        {
            AppLog.error("jtdmProcess", "!mBound")
            return
        }

        val msg = Message.obtain(null, what, -1, 0)
        // The reply is handled on the main looper, keyed by the same what code.
        val serviceHandler = ReplyHandler(Looper.getMainLooper(), panel, what)

        val reqMessenger = Messenger(serviceHandler)
        val bundle = Bundle()

        bundle.putParcelable((("MESSENGER")), reqMessenger)
        bundle.putBoolean((("IS_DEMON_JOB")), false)
        bundle.putByteArray((("REQUEST_MSG")), messageBA)
        msg.data = bundle

        try {
            // The request is logged as EUC-KR text, or in the default charset if EUC-KR is
            // unavailable.
            AppLog.info("POS_DAEMON", "request $what: " + String(messageBA, charset("euc-kr")))
        } catch (e: UnsupportedCharsetException) {
            AppLog.info("POS_DAEMON", "request $what: " + String(messageBA))
        }

        // A failed send is only logged; the exception does not reach the caller.
        try {
            val requester = this.target as Messenger
            requester.send(msg)
        } catch (e: RemoteException) {
            AppLog.error(((("POS_DAEMON"))), ((("mService Send Remote Exception"))))
            e.printStackTrace()
        }
    }

    /** Hands the daemon's reply with the request's what code to the listener. */
    class ReplyHandler(looper: Looper, val listener: MessageListener, val what: Int) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            if (msg.what == what) listener.onMessage(msg)
        }
    }

    companion object
    {
        @JvmField
        var logger : DaemonConnection? = null

        @JvmField
        var bound = false

        @JvmField
        var sharedInstance: DaemonDispatcher? = null
    }
}
