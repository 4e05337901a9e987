package com.norretix.cloudpos.api.model

import com.google.gson.annotations.SerializedName

/**
 * [LastSWVersion]
 *
 * @property softwareType 소프트웨어 타입
 * @property masterVersion 마스터 버전
 * @property subVersion sub버전
 * @property versionDescription 설명
 * @property fileName 파일명
 * @property serverPathCode 서버 경로 코드
 * @property serverPathUrl 서버 경로 URL
 */
data class LastSWVersion(
    @SerializedName("SOFTWARE_TYPE")
    val softwareType: String,
    @SerializedName("MASTER_VERSION")
    val masterVersion: String,
    @SerializedName("SUB_VERSION")
    val subVersion: String,
    @SerializedName("VERSION_DESCRIPTION")
    val versionDescription: String,
    @SerializedName("FILE_NAME")
    val fileName: String,
    @SerializedName("SERVER_PATH_CODE")
    val serverPathCode: String,
    @SerializedName("SERVER_PATH_URL")
    val serverPathUrl: String,
)
