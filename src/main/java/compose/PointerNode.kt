/*
 * Declares PointerNode, another memberless subtype of c_2 alongside ExtraNode.
 */
package compose

import units.c_2

interface PointerNode : c_2
