/*
 * Request body for getEncryptStoreCall, carrying a single id string.
 */
package com.dornelix.lib.data.model.usms

data class GetEncryptStore(val id: String)
