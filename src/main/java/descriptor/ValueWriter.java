/*
 * Each write returns a ValueWriter, which lets calls be chained.
 */
package descriptor;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeBoolean(boolean value) throws IOException;

    ValueWriter writeString(String str) throws IOException;
}
