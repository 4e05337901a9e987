package install

/** What MainActivity.computeInstallState found about the apps the POS needs. */
enum class InstallState { WAITING, DONE, NEED_PRINTER, NEED_VAN_AGENT, NEED_VAN_SUPPORT }
