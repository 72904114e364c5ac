// Stand-in for the Flutter engine's io.flutter.plugin.common.MethodChannel: registers a
// handler on the FlutterView under the channel's name.
package io.flutter.plugin.common;

import io.flutter.view.FlutterView;

public final class MethodChannel {
    private final FlutterView view;
    private final String name;

    public MethodChannel(FlutterView view, String name) {
        this.view = view;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        view.setMessageHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * Result has only success here, while Flutter's Result also has error and notImplemented.
     */
    public interface Result {
        void success(Object result);
    }
}
