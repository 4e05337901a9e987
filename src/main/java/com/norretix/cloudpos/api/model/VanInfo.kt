package com.norretix.cloudpos.api.model

import com.google.gson.annotations.SerializedName

/**
 * [VanInfo]
 *
 * @property code 밴사 코드
 * @property name 밴 타입
 * @property version 버전
 * @property packageName 패키지명
 * @property fileName 파일명
 */
data class VanInfo(
    val code: String,
    val name: String,
    val version: String,
    @SerializedName("package")
    val packageName: String,
    val fileName: String,
    val vanTerminalType: String? = null,
)
