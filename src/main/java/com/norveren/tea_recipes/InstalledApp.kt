/*
 * Holds the package name Receiver last stored; reading it before any is set throws.
 */
package com.norveren.tea_recipes

object InstalledApp {
    lateinit var packageName: String
}
