/*
 * Unavailability failure raised as an IOException whose message the thrower supplies.
 */
package com.fenlaria.kemiao.days.data.remote

import java.io.IOException

internal class SyncUnavailable(message: String) : IOException(message)
