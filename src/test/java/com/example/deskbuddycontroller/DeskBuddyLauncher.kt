package com.example.deskbuddycontroller

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The start: Robolectric plays Android's part and starts MainActivity, as a phone's launcher would,
 * with the host given as -Dhost stored under "host_ip" first. It lets the app poll for a few
 * seconds, then prints the texts on the screen. Not a test, so the normal test run leaves it out:
 *   mvn test -Dtest=DeskBuddyLauncher -Dhost=127.0.0.1:8080
 */
@RunWith(AndroidJUnit4::class)
class DeskBuddyLauncher {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        // commit writes synchronously, so the host is stored before MainActivity starts; without
        // -Dhost nothing is written.
        System.getProperty("host")?.let { hostPrefs.edit().putString("host_ip", it).commit() }
        androidx.test.core.app.ActivityScenario.launch(MainActivity::class.java)
        // 30 rounds of 100 ms give about 3 s of polling, idling Compose after each round so
        // results reach the screen.
        repeat(30) {
            Thread.sleep(100)
            rule.waitForIdle()
        }
        // Prints every Text semantics value, one per line.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }
            .forEach { println(it) }
    }
}
