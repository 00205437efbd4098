/*
 * Creates Flutter engines, caches them by id and connects a method channel whose calls go to the
 * subclass's onMethodCall. createEngine builds the engine, starts its Dart code, binds the handler
 * and stores the engine in FlutterEngineCache. Later calls look the engine up by that same
 * engineId. invokeMethod sends calls the other way, into Dart, and reports each reply through an
 * optional callback.
 */
package org.qualavik.medicareskm.app

import android.content.Context
import android.content.Intent
import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.qualavik.apputils.utils.logDebug

/**
 * Base class that provides logic for configuring and register a [MethodChannel].
 */
abstract class AppFlutterBase {

    /**
     * Returns the channel name for registering method call events
     */
    abstract fun getChannelName(): String

    /**
     * Called for each method call done by the channel
     */
    abstract fun onMethodCall(context: Context, methodCall: MethodCall, result: MethodChannel.Result)

    fun createEngine(
        context: Context, engineId: String,
        entrypoint: String? = null, initialRoute: String? = null
    ) {
        val flutterEngine = FlutterEngine(context)
        // The initial route is set before any Dart code runs, because Flutter reads it only when
        // the entrypoint starts.
        if (initialRoute != null) {
            flutterEngine.getNavigationChannel().setInitialRoute(initialRoute)
        }
        if (entrypoint != null) {
            // A named entrypoint is resolved against the app bundle path reported by
            // FlutterLoader.
            flutterEngine.getDartExecutor().executeDartEntrypoint(
                DartExecutor.DartEntrypoint(
                    FlutterInjector.instance().flutterLoader().findAppBundlePath(),
                    entrypoint
                )
            )
        } else {
            flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
        }
        registerChannel(context, flutterEngine)
        // The engine is cached under engineId so that getEngine, destroyEngine and
        // buildCachedEngineIntent can find it by the same id.
        registerEngine(engineId, flutterEngine)
    }

    fun buildCachedEngineIntent(
        context: Context,
        activityClass: Class<out FlutterActivity>,
        engineId: String
    ): Intent {
        return FlutterActivity.CachedEngineIntentBuilder(activityClass, engineId).build(context)
    }

    fun registerEngine(engineId: String, engine: FlutterEngine) {
        FlutterEngineCache.getInstance().put(engineId, engine)
    }

    fun removeEngine(engineId: String) {
        FlutterEngineCache.getInstance().remove(engineId)
    }

    fun destroyEngine(engineId: String) {
        // If nothing is cached under engineId, this call does nothing.
        getEngine(engineId)?.destroy()
    }

    fun getEngine(engineId: String): FlutterEngine? {
        return FlutterEngineCache.getInstance().get(engineId)
    }

    fun registerChannel(context: Context, engine: FlutterEngine?,
                        channel: MethodChannel? = null) {
        // An explicit channel takes precedence; if both channel and engine are null, no handler is
        // set.
        val channelObj = channel ?: this.getChannel(engine)
        channelObj?.setMethodCallHandler { call, result ->
            this.onMethodCall(context, call, result)
        }
    }

    fun getChannel(engine: FlutterEngine?, channel: String? = null): MethodChannel? {
        return engine?.let {
            // A new MethodChannel object is built on every call, using the engine's binary
            // messenger.
            MethodChannel(
                it.dartExecutor.binaryMessenger,
                channel ?: this.getChannelName()
            )
        }
    }

    fun invokeMethod(channel: MethodChannel?, method: String, arguments: Any?, defaultResult: Any?,
                     callback: ((Any?) -> Unit)?) {
        try {
            // When channel is null, no call is made and the callback never runs.
            channel?.invokeMethod(method, arguments, object : MethodChannel.Result {

                override fun success(data: Any?) {
                    callback?.invoke(data)
                }

                // Errors and notImplemented both report defaultResult; with defaultResult false,
                // for example, the callback receives false.
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    callback?.invoke(defaultResult)
                }

                override fun notImplemented() {
                    callback?.invoke(defaultResult)
                }
            })
        } catch(e: Exception) {
            // Only exceptions thrown while sending the call are caught here, and the callback does
            // not run in that case.
            e.logDebug(this)
        }
    }
}
