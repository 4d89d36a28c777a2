package com.example.deskbuddycontroller.network

import com.example.deskbuddycontroller.data.StatusResponse
import com.google.gson.Gson
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Speaks to the desk device over plain HTTP at the given host (which may carry a port). Every
 * call runs off the main thread and reports a refused connection, a time-out or a non-2xx answer
 * as a failed Result.
 */
class ApiService {
    private val gson = Gson()

    suspend fun getStatus(host: String): Result<StatusResponse> = withContext(Dispatchers.IO) {
        // A JSON parse failure is caught by runCatching like a network error, so it also ends as a
        // failed Result.
        runCatching { gson.fromJson(get("http://$host/status"), StatusResponse::class.java) }
    }

    suspend fun sendCommand(host: String, cmd: String, value: Int): Result<String> = withContext(Dispatchers.IO) {
        // Only cmd is URL-encoded; value is an Int and needs no encoding, giving for example
        // cmd=page&value=1.
        runCatching { get("http://$host/cmd?cmd=${URLEncoder.encode(cmd, "UTF-8")}&value=$value") }
    }

    private fun get(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MS
        connection.readTimeout = TIMEOUT_MS
        try {
            // Reading responseCode sends the request; any code outside 200..299, such as 500,
            // becomes IOException "HTTP 500 from <url>".
            val code = connection.responseCode
            if (code !in 200..299) throw IOException("HTTP $code from $url")
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // Runs on both the success and the failure path, after the body has been read in full.
            connection.disconnect()
        }
    }

    private companion object {
        const val TIMEOUT_MS = 3_000
    }
}
