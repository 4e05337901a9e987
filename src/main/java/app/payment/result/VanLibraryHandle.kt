package app.payment.result

import app.support.LogManager

/** What VanHelper logs its messages and errors through once ServiceProvider has handed it over. */
class VanLibraryHandle(@JvmField val logManager: LogManager)
