package com.norretix.cloudpos.api.model

import com.google.gson.annotations.SerializedName

/**
 * [GetLastSWVersionRequest]
 *
 * @property softwareType 소프트웨어 타입
 * @property masterVersion 마스터 버전
 */
data class GetLastSWVersionRequest(
    @SerializedName("SoftwareType")
    val softwareType: String,
    @SerializedName("MasterVersion")
    val masterVersion: String,
)
