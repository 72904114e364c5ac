// The start: launches the app as Android and Flutter would, through Host under Robolectric, then
// plays the Dart side, sending each call named on the command line in order and printing its answer.
// store:PKG=VERSION gives the store stand-in a version; install:PKG=FILE and wait:N are the OS's
// and the clock's doing.
package host

import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun run() {
        val (store, steps) = System.getProperty(ARGS).split("\n").filter { it.isNotEmpty() }.partition { it.startsWith("store:") }
        Host(store.associate { it.removePrefix("store:").substringBefore("=") to it.substringAfter("=") }).use { host ->
            for (step in steps) {
                when {
                    step.startsWith("wait:") -> host.passTime(step.removePrefix("wait:").toLong())
                    step.startsWith("install:") -> host.install(step.removePrefix("install:").substringBefore("="), step.substringAfter("="))
                    else -> println("$step -> ${host.call(step)}")
                }
            }
        }
    }

    companion object {
        private const val ARGS = "start.args"

        // Robolectric runs the app inside its own sandbox, which a JUnit run sets up.
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty(ARGS, args.joinToString("\n"))
            val result = JUnitCore().run(Start::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
