/*
 * Version-conflict IOException that carries the remote snapshot for whoever catches it.
 */
package com.fenlaria.kemiao.days.data.remote

import java.io.IOException

internal class SyncConflict(val remote: RemoteSnapshot) : IOException("VERSION_CONFLICT")
