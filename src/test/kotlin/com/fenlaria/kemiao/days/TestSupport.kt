package com.fenlaria.kemiao.days

import android.net.Uri
import java.net.*

/** Starts stubs/days-server.js on a free loopback port, once per test class loader. */
object StubServer {
    val origin: String by lazy {
        val port = ServerSocket(0).use { it.localPort }
        val process = ProcessBuilder("node", "stubs/days-server.js", "$port").redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val line = process.inputStream.bufferedReader().readLine()
        check(line?.contains("listening") == true) { "stub server did not start: $line" }
        "http://127.0.0.1:$port"
    }

    /** Posts the sign-in form as a user would and returns the kemiao-days:// redirect. */
    fun loginRedirect(name: String): Uri {
        val conn = URL("$origin/api/days/auth/login").openConnection() as HttpURLConnection
        conn.instanceFollowRedirects = false
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.outputStream.use { it.write("name=${URLEncoder.encode(name, "UTF-8")}".toByteArray()) }
        return Uri.parse(conn.getHeaderField("Location"))
    }
}

/** Polls [condition] up to [seconds], letting the main looper run between tries. */
fun waitFor(seconds: Int = 60, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in $seconds s" }
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
}
