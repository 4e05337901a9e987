package com.norretix.cloudpos.api.model

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * [PrinterServerJson]
 *
 * @property portNo 포트 번호
 * @property count 라인 데이터 개수
 * @property lineDataList 라인 데이터 리스트
 */
data class PrinterServerJson(
    @SerializedName("PortNumber")
    val portNo : Int,
    @SerializedName("Count")
    val count : Int,
    @SerializedName("LineDataList")
    val lineDataList: JsonArray,
)
