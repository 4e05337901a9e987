/*
 * Lazily creates one process-wide NetworkComponent in mode 0, guarded by the holder's monitor so
 * concurrent first calls build only one.
 */
package net.ellalix;

import android.content.Context;

public final class NetworkComponentHolder
{
    public static final NetworkComponentHolder INSTANCE;

    static
    {
        NetworkComponentHolder holder = new NetworkComponentHolder();
        holder.component = null;
        INSTANCE = holder;
    }

    public NetworkComponent component;

    public static NetworkComponent getComponent(Context context)
    {
        NetworkComponentHolder holder = INSTANCE;
        synchronized (holder)
        {
    	    if (holder.component == null)
    	    {
                // Only the first call's context is used. Its application context is preferred,
                // falling back to the given context when that is null.
                Context applicationContext = context.getApplicationContext();
                Context context2 = applicationContext != null ? applicationContext : context;
                holder.component = new NetworkComponent(context2, 0);
    	    }
    	    return holder.component;
        }
    }
}
