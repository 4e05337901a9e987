/*
 * Declares ModifierNode as a subtype of u1_2 that adds no members of its own.
 */
package compose

import n1.u1_2

interface ModifierNode : u1_2
