/*
 * Retrofit interface with two suspend POST calls; each returns the whole Response, so callers
 * check the status before reading the body.
 */
package com.dornelix.lib.data.api.usms

import com.dornelix.lib.data.model.usms.GetEncryptStore
import com.dornelix.lib.data.model.usms.GetLastSWVersionRequest
import com.dornelix.lib.data.model.usms.LastSWVersion
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface USMSApi {
    /**
     * The reply body is read as a raw String, not a parsed model.
     */
    @POST("/api/license/GetEncryptStore")
    suspend fun getEncryptStoreCall(@Body getEncryptStore: GetEncryptStore): Response<String>
    @POST("/api/SWVersion/GetLastSWVersion")
    suspend fun getLastSWVersion(@Body getLastSWVersionRequest: GetLastSWVersionRequest) : Response<LastSWVersion>
}
