package util

import android.content.Intent
import android.net.Uri
import app.voice.AmountValidator
import app.voice.ByteUtils

/** The map's value for key, trimmed; a missing or null value gives "". */
fun mapValue(key: String, map: HashMap<String, String>): String = ByteUtils.getTrimmed(key, map)

/** The part of text from start to end, both clamped to the text; a range out of order gives "". */
fun substringOf(start: Int, end: Int, text: String): String = AmountValidator.safeSubstring(start, end, text)

/** The intent's string extra, trimmed; a missing extra gives "". */
fun Intent.extraString(key: String): String = ByteUtils.getExtra(this, key)

/** A query parameter's value as the response keeps it: trimmed, and null when absent. */
fun String?.toParamValue(): String? = this?.trim()

/** A query parameter of the agent's result URI, trimmed; a missing one gives "". */
fun queryParam(uri: Uri, key: String): String = uri.getQueryParameter(key).toParamValue().orEmpty()
