/*
 * Empty ShutdownListener that adds no behaviour of its own.
 */
package app.callback;

import dispatch.ShutdownListener;

public final class NullCallback implements ShutdownListener {}
