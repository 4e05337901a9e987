package app.api

import com.norretix.cloudpos.api.model.PrinterServerJson
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/** The printer-server app on port 14458: PrinterManager sends it the receipt lines when Connect.Type is 3. */
interface PrinterApi {
    @POST("/print")
    suspend fun print(@Body json: PrinterServerJson): ResponseBody
}
