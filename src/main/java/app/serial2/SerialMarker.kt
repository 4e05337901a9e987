/*
 * Combines two marker interfaces into one type, adding no members.
 */
package app.serial2

import mj.b_2
import mj.d_2

interface SerialMarker : d_2, b_2
