/*
 * Robolectric tests that drive MainActivity through Host, calling channel methods by name as the
 * Dart side does. MainActivity.measureSize and InstalledApp.packageName are static and outlive a
 * test, so tests that rely on them set them first.
 */
package com.norveren.tea_recipes

import host.Host
import java.io.RandomAccessFile
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun startOpensTheChannelNamedAfterThePackage() {
        // The stub view finds the handler by this name, so a different channel name would throw
        // instead of answering.
        Host(mapOf()).use { assertEquals(true, it.activity.flutterView.send("com.norveren.tea_recipes", "clickTask")) }
    }

    @Test
    fun clickdoneAnswersWhetherThirtySecondsPassedSinceClickTask() {
        Host(mapOf()).use { host ->
            assertEquals(false, host.call("clickdone"))
            // 20 s answers false and 45 s true, so the limit lies between them; clickTask restarts
            // each round, so 70 s counts afresh.
            for ((seconds, done) in listOf(20L to false, 45L to true, 70L to true)) {
                assertEquals(true, host.call("clickTask"))
                host.passTime(seconds)
                assertEquals("after $seconds s", done, host.call("clickdone"))
            }
        }
    }

    @Test
    fun isinstallingMeasuresThePackageInstalledOnceRegistered() {
        // Cleared so isinstalling answers 0.0 until a broadcast sets it again.
        MainActivity.measureSize = false
        Host(mapOf()).use { host ->
            assertEquals(0.0, host.call("isinstalling"))
            assertEquals(true, host.call("registerbrodcast"))
            val apk = folder.newFile("tea.apk")
            // 5242880 bytes is 5 × 1024 × 1024, answered as 5.0.
            RandomAccessFile(apk, "rw").use { it.setLength(5242880) }
            host.install("com.example.tea", apk.path)
            assertEquals(5.0, host.call("isinstalling"))
            // German number formatting uses a decimal comma, and the answer must still be 5.0.
            Locale.setDefault(Locale.GERMANY)
            assertEquals("with a decimal comma", 5.0, host.call("isinstalling"))
        }
    }

    @Test
    fun isinstallingAnswersZeroForAPackageNotFound() {
        Host(mapOf()).use { host ->
            MainActivity.measureSize = true
            InstalledApp.packageName = "com.example.gone"
            assertEquals(0.0, host.call("isinstalling"))
        }
    }

    @Test
    fun isversionAnswersTrueWhenTheStoreListsANewerVersion() {
        // 1.0.1 beats the manifest's 1.0.0 in the last part, and 1.3.0 beats 1.2.3 in the middle
        // one.
        assertEquals(true, isversion("1.0.1"))
        assertEquals(true, isversion("1.3.0", app = "1.2.3"))
    }

    @Test
    fun isversionAnswersFalseForAnOlderOrEqualVersionOtherPartsOrNoPage() {
        // Equal, non-numeric, older, two-part and missing (404) store versions all answer false.
        assertEquals(false, isversion("1.0.0"))
        assertEquals(false, isversion("1.0.a"))
        assertEquals(false, isversion("1.2.9", app = "1.3.0"))
        assertEquals(false, isversion("1.0"))
        assertEquals(false, isversion(null))
    }

    // The app's own version is the manifest's 1.0.0 unless app is given.
    private fun isversion(store: String?, app: String? = null): Any? {
        if (app != null) {
            shadowOf(RuntimeEnvironment.getApplication().packageManager).getInternalMutablePackageInfo(PACKAGE).versionName = app
        }
        return Host(if (store == null) mapOf() else mapOf(PACKAGE to store)).use { it.call("isversion") }
    }

    private companion object {
        const val PACKAGE = "com.norveren.tea_recipes"
    }
}
