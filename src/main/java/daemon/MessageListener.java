package daemon;

import android.os.Message;

/** Gets the SOLVOTIA daemon's reply to one request. */
public interface MessageListener {
    void onMessage(Message msg);
}
