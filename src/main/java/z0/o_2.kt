/*
 * Extends units.c_2 without adding members, so implementers satisfy only that contract.
 */
package z0

import units.c_2

interface o_2 : c_2
