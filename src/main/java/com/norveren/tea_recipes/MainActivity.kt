/*
 * Connects a Flutter screen to native Android work over a method channel named after the app's
 * package, and routes each call name to a method here whose return value is sent back. On create,
 * the activity reads its own version name and starts a background fetch of the store page, and
 * that result later sets the flag that "isversion" reports. "clickTask" starts a stopwatch and
 * "clickdone" stops and judges it; both use startTime, secs and mins, so "clickTask" must come
 * first. The APK size call only measures once the companion's measureSize flag is true.
 */
package com.norveren.tea_recipes

import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock

import io.flutter.app.FlutterActivity
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

import java.io.File
import java.io.IOException
import java.util.Locale

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class MainActivity :  FlutterActivity() {
    private var startTime: Long = 0
    var timeInMilliseconds: Long = 0
    var timeSwapBuff: Long = 0
    var updatedTime: Long = 0
    var secs= 0
    var mins = 0
    private var versionName: String? = null
    var versionAvl= false

    private val handler = Handler()

    private lateinit var receiver: Receiver

    private val isUpdateAvailable get() = versionAvl

    /**
     * Reposts itself with no delay, so it runs again on each pass of the main looper and refreshes
     * secs and mins from the uptime since startTime. It runs until doneTask removes it.
     */
    private val timerTask = object : Runnable {

        override fun run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime
            updatedTime = timeSwapBuff + timeInMilliseconds
            // For example, an updatedTime of 95400 ms gives secs 95, then mins 1 and secs 35.
            secs = (updatedTime / 1000).toInt()
            mins = secs / 60
            secs %= 60
            handler.postDelayed(this, 0)
        }
    }

    /**
     * Returns the byte length of the package's APK file, or throws NameNotFoundException if the
     * package is not installed.
     */
    private fun getApkSize(activity: MainActivity, installedPackage: String): Long {
        return File(activity.packageManager.getApplicationInfo(installedPackage, 0).publicSourceDir).length()
    }

    /**
     * Every read stops the stopwatch and reports whether at least 30 seconds had passed at its
     * last tick. For example, 20 s gives false, 45 s gives true, and 70 s (mins 1, secs 10) gives
     * true through the minute test.
     */
    private val doneTask: Boolean get() {
        handler.removeCallbacks(timerTask)
        return if(secs<30){
            mins>=1
        }else{
            secs>=30
        }
    }

    /**
     * Resets the start to now, so calling it again restarts from zero. It always returns true.
     */
    fun startTimer():Boolean{
        startTime = SystemClock.uptimeMillis()
        handler.postDelayed(timerTask, 0)
        return true
    }

    /**
     * The "package" data scheme is needed because these broadcasts carry a package URI, and a
     * filter without a scheme would not match them. The ready flag tells onDestroy there is
     * something to unregister.
     */
    fun registerBroadcast():Boolean{
        val filter = IntentFilter()
        filter.addAction("android.intent.action.PACKAGE_ADDED")
        filter.addAction("android.intent.action.PACKAGE_INSTALL")
        filter.addDataScheme("package")
        registerReceiver(receiver, filter)
        Receiver.ready=true
        return Receiver.ready
    }

    fun getApkSizeMb():Double{
        if (measureSize){
            try {
                // Rounds to two decimals through a string, with a decimal point whatever the device's
                // locale, so that toDouble reads it back. For example, 5242880 bytes gives 5.00.
                return java.lang.String.format(Locale.ROOT, "%.2f",getApkSize(this, InstalledApp.packageName).toDouble() /(1024*1024)).toDouble()
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        // Returned both when measuring is off and when the package lookup fails.
        return 0.0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GeneratedPluginRegistrant.registerWith(this)
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            // If the lookup fails, versionName stays null.
            versionName = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // The network fetch runs in doInBackground off the main thread. onPostExecute runs on the
        // main thread and sets versionAvl, so "isversion" reports false until it has finished.
        object : AsyncTask<Void, Void, String?>() {
            override fun doInBackground(vararg voids: Void?): String? {
                var versionValue: String? = null
                try {
                    val doc: Document? = Jsoup.connect("$storeUrl?id=$packageName&hl=en").timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get()
                    if (doc!=null){
                        // Of all matching elements and their siblings, only the text of the last
                        // sibling visited is kept.
                        for (element in doc.getElementsContainingOwnText("Current Version")) {
                            if (element.siblingElements() != null) {
                                for (sibling in element.siblingElements()) {
                                    versionValue = sibling.text()
                                }
                            }
                        }
                    }

                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // This is null when the fetch fails or no label is found, and onPostExecute then
                // leaves versionAvl unchanged.
                return versionValue
            }

            override fun onPostExecute(storeVersion: String?) {
                super.onPostExecute(storeVersion)
                if (storeVersion != null) {
                    if (storeVersion.isNotEmpty()) {
                        val appParts =versionName!!.split("\\.".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                        val storeParts =storeVersion.split("\\.".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                        // Versions with a different number of parts, or with a part that is not a
                        // number, are not compared, so versionAvl keeps its previous value.
                        if (appParts.size != storeParts.size || (appParts + storeParts).any { it.toIntOrNull() == null }) {
                            return
                        } else {
                            // For example, with app 1.2.3 and store 1.3.0, part 0 is equal and
                            // sets false, then part 1 sets true and stops. Equal versions end as
                            // false.
                            for (i in appParts.indices) {
                                when {
                                    appParts[i].toInt() >= storeParts[i].toInt() -> versionAvl = false
                                    appParts[i].toInt() < storeParts[i].toInt() -> versionAvl = true
                                    else -> {
                                    }
                                }
                                // the first differing part decides the result
                                if (appParts[i].toInt() != storeParts[i].toInt()) break
                            }
                        }
                    }
                }

            }
        }.execute()

        receiver =Receiver()
        // The Dart side must open its channel with this same package name.
        CHANNEL = packageName

        // A method name not listed here gets no reply.
        MethodChannel(flutterView, CHANNEL).setMethodCallHandler { call, result ->
            when (call.method) {
                "registerbrodcast" -> {
                    result.success(registerBroadcast())
                }

                "isinstalling" -> {
                    result.success(getApkSizeMb())
                }
                "isversion" -> {
                    result.success(isUpdateAvailable)
                }
                "clickTask" -> {
                    result.success(startTimer())
                }

                "clickdone" -> {
                    // Reading doneTask also stops the timer.
                    result.success(doneTask)
                }
            }
        }
    }

    override fun onDestroy() {
        // Clearing ready afterwards keeps a later instance from unregistering a receiver it never
        // registered.
        if (Receiver.ready) unregisterReceiver(receiver)
        Receiver.ready = false
        super.onDestroy()
    }

    companion object {
        private lateinit var CHANNEL : String
        /**
         * Nothing in this class sets this flag, and while it is false getApkSizeMb returns 0.0.
         */
        var measureSize=false
        // The store's details page that the version check reads.
        var storeUrl = "https://play.google.com/store/apps/details"

    }
}
