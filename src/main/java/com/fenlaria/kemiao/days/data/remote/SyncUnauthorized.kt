/*
 * Unauthorized failure raised as an IOException with a fixed message.
 */
package com.fenlaria.kemiao.days.data.remote

import java.io.IOException

internal class SyncUnauthorized : IOException("UNAUTHORIZED")
