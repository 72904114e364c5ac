/*
 * registerWith has an empty body, so calling it changes nothing on the activity.
 */
package io.flutter.plugins;

import io.flutter.app.FlutterActivity;

/**
 * Generated file: registers the Flutter plugins of this app, which names none.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterActivity registry) {
    }
}
