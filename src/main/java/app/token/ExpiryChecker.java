/*
 * Decides whether a stored auth token has to be fetched again by comparing its expiry with the
 * current time plus one hour, read from System.currentTimeMillis.
 */
package app.token;

import android.text.TextUtils;

import app.persist.TokenEntry;
import app.time.Clock;
import app.util.DeviceUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class ExpiryChecker {
    public static final long ONE_HOUR_SECONDS = TimeUnit.HOURS.toSeconds(1);
    public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
    public static ExpiryChecker instance;
    public final Clock clock;

    public ExpiryChecker(DeviceUtils clock) {
        this.clock = clock;
    }

    // True when the token is missing or expires within the next hour.
    public final boolean needsRefresh(TokenEntry token) {
        if (!TextUtils.isEmpty(token.authToken)) {
            Clock clock = this.clock;
            long validUntilSeconds = token.creationTime + token.expiresIn;
            TimeUnit toSeconds = TimeUnit.MILLISECONDS;
            clock.getClass();
            // creationTime plus expiresIn is compared, as seconds, with now plus 3600. For a token
            // created at 1000 with expiresIn 5000, the expiry is 6000. At now 2000 the limit is
            // 5600, so no refresh is needed; at now 3000 the limit is 6600, so it refreshes.
            if (validUntilSeconds >= ONE_HOUR_SECONDS + toSeconds.toSeconds(System.currentTimeMillis())) {
                return false;
            }
        }
        return true;
    }
}
