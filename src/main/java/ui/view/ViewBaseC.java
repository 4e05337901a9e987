/*
 * Abstract base type with an empty body, extending ExceptionUtils.
 */
package ui.view;

import app.util.ExceptionUtils;

public abstract class ViewBaseC extends ExceptionUtils {
}
