/*
 * Single-method test that accepts or rejects a given View.
 */
package ui.view;

import android.view.View;

public interface ViewPredicate {

  boolean apply(final View view);
}
