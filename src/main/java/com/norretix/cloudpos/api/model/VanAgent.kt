/*
 * Groups VanInfo entries into two separate lists, agent and support.
 */
package com.norretix.cloudpos.api.model

data class VanAgent(
    val agent: List<VanInfo>,
    val support: List<VanInfo>,
)
