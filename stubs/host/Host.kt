// Stand-in for the device and the Flutter engine around the app: launches MainActivity under
// Robolectric, Android's host here, with the version check pointed at a StoreServer on this
// machine, delivers the Dart side's channel calls, and does what the OS and the clock do.
package host

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import com.norveren.tea_recipes.MainActivity
import java.time.Duration
import java.util.concurrent.FutureTask
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

class Host(storeVersions: Map<String, String>) : AutoCloseable {
    private val store = StoreServer(storeVersions)
    val activity: MainActivity

    init {
        MainActivity.storeUrl = store.url
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets the version check finish, as time passes on a device: its fetch runs on AsyncTask's
        // serial executor, and its result comes back on the main thread.
        FutureTask<Unit> {}.also { AsyncTask.SERIAL_EXECUTOR.execute(it) }.get()
        settle()
    }

    /** The Dart side's call over the channel named after the package; gives the answer. */
    fun call(method: String): Any? = activity.flutterView.send(activity.packageName, method)

    /** Lets the app's clock run on by the given seconds. */
    fun passTime(seconds: Long) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds))
        settle()
    }

    /** Installs file as the APK of package pkg and sends the package-added broadcast. */
    fun install(pkg: String, file: String) {
        val app = ApplicationInfo().apply { packageName = pkg; sourceDir = file; publicSourceDir = file }
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = app })
        activity.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null)))
        settle()
    }

    // Runs what the main thread has due now, one task at a time: the timer reposts itself at once,
    // so idling the looper while it runs would never end.
    private fun settle() {
        var done = false
        Handler(Looper.getMainLooper()).post { done = true }
        while (!done) shadowOf(Looper.getMainLooper()).runOneTask()
    }

    override fun close() = store.close()
}
