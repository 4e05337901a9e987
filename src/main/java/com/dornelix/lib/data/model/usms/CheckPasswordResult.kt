/*
 * Mutable holder for a result code and message, defaulting to -1 and an empty string.
 */
package com.dornelix.lib.data.model.usms

data class CheckPasswordResult(var resultCode: Int = -1,
                               var resultMessage: String = "")
