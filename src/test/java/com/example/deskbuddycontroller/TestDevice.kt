package com.example.deskbuddycontroller

import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.deskbuddycontroller.data.PreferencesManager
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking

/** The desk device as the tests see it: an HTTP server of their own on 127.0.0.1. */
class TestDevice : AutoCloseable {
    /** The query of each /cmd request, e.g. "cmd=page&value=1". */
    val commands = CopyOnWriteArrayList<String>()
    /**
     * Counts every /status request, including delayed ones and ones answered with a non-200 code.
     */
    val statusRequests = AtomicInteger()
    @Volatile var statusCode = 200
    @Volatile var status = STATUS
    @Volatile var answerDelayMs = 0L

    /**
     * Port 0 lets the system choose a free port. Backlog 0 takes the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/status") { exchange ->
            statusRequests.incrementAndGet()
            // With no executor set, handlers run on the server's single dispatcher thread, so this
            // sleep also holds back /cmd requests.
            Thread.sleep(answerDelayMs)
            exchange.answer(statusCode, status)
        }
        createContext("/cmd") { exchange ->
            commands += exchange.requestURI.query
            exchange.answer(200, "OK")
        }
        start()
    }

    /**
     * The real port is known only after binding, which is why the host is read from the server.
     */
    val host: String get() = "127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)

    private fun HttpExchange.answer(code: Int, body: String) {
        val bytes = body.toByteArray()
        // An exact length is sent. A length of 0, for an empty body, makes the server use chunked
        // encoding instead.
        sendResponseHeaders(code, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }

    companion object {
        /**
         * The tests assert these values as displayed text. JSON allows the line breaks between
         * fields.
         */
        const val STATUS = """{"page":2,"accentIdx":1,"accentHex":"#ff00ff","accentName":"Magenta","roundEye":true,
            "pomoActive":false,"pomoWork":true,"pomoRemM":12,"pomoRemS":34,"pomoSess":3,
            "wTemp":21,"wMain":"Clear","wHum":40,"wWind":3,"wFeel":20,"wifi":true,"rssi":-55,
            "heapUsedPct":42,"uptime":"3h 7m","batteryPercent":80}"""
    }
}

/** Runs the block with a device that stops afterwards. */
fun withDevice(block: (TestDevice) -> Unit) = TestDevice().use(block)

/** A host on this machine where nothing listens, so every request is refused at once. */
val refusedHost: String get() = TestDevice().apply { close() }.host

/**
 * Every use reads the application context of the current test.
 */
val appContext: Context get() = ApplicationProvider.getApplicationContext()

/**
 * This is the SharedPreferences file in which the app keeps host_ip.
 */
val hostPrefs get() = appContext.getSharedPreferences("DeskBuddyController", Context.MODE_PRIVATE)

/** An hour between polls, so that no poll but the first comes round in a test. */
val pollHourly: suspend PreferencesManager.() -> Unit = { setPollingInterval(3_600) }

/**
 * Starts MainActivity as Android would, with the host stored first when one is given, and the
 * settings at their defaults but for what settings sets. (The DataStore outlives a test.)
 */
fun ComposeTestRule.launch(host: String? = null, settings: suspend PreferencesManager.() -> Unit = {}): ActivityScenario<MainActivity> {
    // The reset runs before settings, so a test sees defaults except for what it sets, and nothing
    // left from an earlier test.
    runBlocking { PreferencesManager(appContext).apply { resetAllSettings() }.settings() }
    // commit writes before returning, so the activity started next finds the host.
    if (host != null) hostPrefs.edit().putString("host_ip", host).commit()
    val scenario = ActivityScenario.launch(MainActivity::class.java)
    waitForIdle()
    return scenario
}

/** Starts MainActivity on the device, polling hourly, and waits until it is connected. */
fun ComposeTestRule.launchConnected(device: TestDevice) {
    // With hourly polling only the first poll reaches the device. Later status changes need a
    // refresh.
    launch(device.host, pollHourly)
    awaitText("Connected · ${device.host}")
}

/** Waits, in real time, until a node with the text exists. */
fun ComposeTestRule.awaitText(text: String, substring: Boolean = false) = waitUntil(10_000) {
    // waitUntil runs in real time with a 10 s limit, unlike mainClock.advanceTimeBy.
    onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
}

/** A tab of the bottom bar, by its title. */
fun tab(title: String) = hasText(title) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)

/**
 * The Role.Tab check keeps this from matching the same title elsewhere, such as "Media" in page
 * content.
 */
fun ComposeTestRule.openTab(title: String) = onNode(tab(title)).performClick()
