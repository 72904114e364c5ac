// Stand-in for the Flutter engine's io.flutter.view.FlutterView, which can't run here:
// it keeps the method channel handlers by channel name, and send() is the Dart side's way
// to deliver a call to one of them and get back what its result was given.
package io.flutter.view;

import android.content.Context;
import android.view.View;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

public class FlutterView extends View {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public FlutterView(Context context) {
        super(context);
    }

    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    public Object send(String channel, String method) {
        Object[] answer = new Object[1];
        // Answers synchronously with what success got, or null if it was not called yet, while
        // Flutter's send takes a ByteBuffer and returns nothing.
        handlers.get(channel).onMethodCall(new MethodCall(method), result -> answer[0] = result);
        return answer[0];
    }
}
