/*
 * Request body for getLastSWVersion; both fields have defaults, so a call with no arguments still
 * builds a complete request.
 */
package com.dornelix.lib.data.model.usms

data class GetLastSWVersionRequest(val SoftwareType: String = "Android3",
                                   val MasterVersion: String = "1") {
}
