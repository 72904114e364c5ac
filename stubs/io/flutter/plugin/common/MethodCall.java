// Stand-in for the Flutter engine's io.flutter.plugin.common.MethodCall: a call's method name.
package io.flutter.plugin.common;

public final class MethodCall {
    /**
     * Carries only the method name, while Flutter's MethodCall also carries the call's arguments.
     */
    public final String method;

    public MethodCall(String method) {
        this.method = method;
    }
}
