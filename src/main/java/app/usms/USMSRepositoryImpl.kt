package app.usms

import app.log.AppLog
import com.dornelix.lib.data.api.usms.USMSApi
import com.dornelix.lib.data.model.usms.GetLastSWVersionRequest
import com.dornelix.lib.data.model.usms.LastSWVersion
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

/** The version server (USMS): the newest version of a software type. */
class USMSRepositoryImpl(val api: USMSApi) {

    suspend fun getLastSWVersion(request: GetLastSWVersionRequest): Result<LastSWVersion>
    {
      // Every Exception other than cancellation becomes a Result.failure. A non-2xx status
      // reports its code, and a 2xx reply with no body reports "No data".
      return try{
            val response : Response<LastSWVersion> = api.getLastSWVersion(request)
            if (response.isSuccessful) {
                val body = response.body()
                if (null != body)
                    Result.success(body)
                else
                    Result.failure(Exception("No data"))
            } else {
                Result.failure(Exception("Error ${response.code()}"))
            }
        } catch (e: CancellationException)
        {
            throw e
        } catch (e: Exception)
        {
            AppLog.e("USMSRepositoryImpl", "getLastSWVersion 실패", e)
            Result.failure(e)
        }
    }
}
