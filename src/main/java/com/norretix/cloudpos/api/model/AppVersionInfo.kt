/*
 * Holds the latest and minimum version strings and a download URL, mapped from JSON keys by Gson.
 */
package com.norretix.cloudpos.api.model

import com.google.gson.annotations.SerializedName

data class AppVersionInfo(
    @SerializedName("latestVersion") val latestVersion: String,
    @SerializedName("minimumVersion") val minimumVersion: String,
    @SerializedName("downloadUrl") val downloadUrl: String
)
