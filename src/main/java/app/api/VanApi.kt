package app.api

import com.norretix.cloudpos.api.model.GetLastSWVersionRequest
import com.norretix.cloudpos.api.model.LastSWVersion
import com.norretix.cloudpos.api.model.VanAgent
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The API server (settings' apiUrl): the VAN agent list and the printer server's newest version. */
interface VanApi {
    @GET("/api/van/agents")
    suspend fun getVanAgent(): Response<VanAgent>

    @POST("/api/SWVersion/GetLastSWVersion")
    suspend fun getLastSWVersion(@Body request: GetLastSWVersionRequest): Response<LastSWVersion>
}
