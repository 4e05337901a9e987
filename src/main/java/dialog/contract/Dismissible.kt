/*
 * A contract for objects that report, through the read-only isDismissible flag, whether they may
 * be dismissed.
 */
package dialog.contract

interface Dismissible {
    val isDismissible: Boolean
}
