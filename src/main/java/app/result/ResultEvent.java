/*
 * Base event carrying a source; subclasses decide what dispatch does with a payload.
 */
package app.result;

import java.util.EventObject;

public abstract class ResultEvent extends EventObject {
    public abstract void dispatch(Object payload);

    public ResultEvent(Object source) {
        super(source);
    }
}
