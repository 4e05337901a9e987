package connection;

/** Where SerialManager's port stands: connect moves it DISCONNECTED, CONNECTING, CONNECTED. */
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
