package download

/** What DownloadSettingDialog is opened with: [callback] runs once the settings are saved. */
class DownloadSettings(@JvmField val callback: Callback) {
    fun interface Callback {
        fun onSaved()
    }
}
