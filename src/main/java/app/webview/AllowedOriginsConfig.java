/*
 * Holds one fixed HTTPS origin, with an explicit port, as an immutable one-element set.
 */
package app.webview;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class AllowedOriginsConfig {
    public static final Set ALLOWED_ORIGINS = SetsKt.setOf((Object)"https://ai-core.vendor.example:25002");
}
