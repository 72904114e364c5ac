/*
 * Handles a broadcast by storing its data URI's package name in InstalledApp and setting
 * MainActivity.measureSize; an intent without data makes the !! throw.
 */
package com.norveren.tea_recipes

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class Receiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The added package's name comes as the data of a package: uri, which isinstalling then measures.
        InstalledApp.packageName = intent.data!!.schemeSpecificPart
        MainActivity.measureSize = true
    }

    companion object {
        var ready = false
    }
}
