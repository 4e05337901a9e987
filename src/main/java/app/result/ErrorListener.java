/*
 * Marker interface with no methods; it only extends EventListener.
 */
package app.result;

import java.util.EventListener;

public interface ErrorListener extends EventListener {
}
