/*
 * Routes log calls from anywhere in the app to a set of Logger sinks collected from registered
 * LoggerProvider objects, and also builds device, network and command-output reports into a
 * StringBuilder. The static initializer registers three providers. registerProvider pushes each
 * provider's current logger at once, while rebuildSinks (also run by setDebugEnabled) asks every
 * provider again and swaps in a fresh stack, so a provider that now returns null drops out. Each
 * public log method checks isLoggingEnabled first, turns its sender into a class-name tag or joins
 * its arguments, and hands the text to one dispatch helper that loops over the sinks. providers
 * and sinks are shared static state with no locking.
 */
package com.talnemex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.log.AndroidLogger;
import com.talnemex.utils.log.HudLogger;
import com.talnemex.utils.log.Logger;
import com.talnemex.utils.log.LoggerHolder;
import com.talnemex.utils.log.LoggerProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.LinkedList;

/**
 * Logger facade that dispatches messages to the loggers of all registered providers.
 */
@SuppressWarnings("unused")
public class AppLog {

    /**
     * Only read back by isDebugEnabled; whether anything is logged depends on sinks being
     * non-empty, not on this flag.
     */
    private static boolean debugEnabled = false;
    /**
     * Every provider ever registered, kept so rebuildSinks can ask each one again; duplicates are
     * not checked, so a provider registered twice has its logger receive each message twice.
     */
    private static LinkedList<LoggerProvider> providers = new LinkedList<>();
    /**
     * Replaced as a whole by rebuildSinks rather than cleared, so the old stack object is left as
     * it was; registerProvider, by contrast, pushes onto the current one.
     */
    private static LinkedStack<Logger> sinks = new LinkedStack<>();

    static {
        // Switches off the support FragmentManager's own debug output once, when AppLog is first
        // loaded.
        FragmentManager.enableDebugLogging(false);

        // Registering here means the first log call anywhere already has every non-null logger
        // from these three providers as a sink.
        registerProvider(new AndroidLogger());
        registerProvider(HudLogger.getInstance());
        registerProvider(LoggerHolder.getInstance());
    }

    /**
     * Call this to enable/disable all logs
     * @param debugEnabled
     *            debug enabled
     */
    public static void setDebugEnabled(boolean debugEnabled) {
        AppLog.debugEnabled = debugEnabled;
        // WebView remote debugging follows the same flag; the static setter exists only from
        // KitKat on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(debugEnabled);
        }
        // Rebuilding afterwards makes each provider's current getLogger result take effect,
        // including one that now returns null.
        rebuildSinks();
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isLoggingEnabled() {
        // True exactly when at least one provider supplied a non-null logger at the last
        // registration or rebuild.
        return !sinks.isEmpty();
    }

    /**
     * Log a debug message
     * @param string
     *            log message
     */
    public static void debug(Object from, String string) {
        if (isLoggingEnabled()) {
            // A null message becomes "" so sinks get an empty string rather than null.
            if (string == null) string = "";
            // The tag is the sender's full class name, e.g. "com.talnemex.utils.ImageFileBuffer";
            // a null sender gives the tag "null".
            dispatchDebug(typeNameOf(from), string);
        }
    }

    /**
     * Log a debug message
     * @param tag
     *            log tag
     * @param string
     *            log message
     */
    public static void debug(String tag, String string) {
        if (isLoggingEnabled()) {
            if (string == null) string = "";
            dispatchDebug(tag, string);
        }
    }

    /**
     * Log a debug message
     * @param objects
     *            log data
     */
    public static void debug(Object from, Object... objects) {
        if (isLoggingEnabled()) {
            // join appends a space after every element, so arguments ("a", 3) become "a 3 " with a
            // trailing space; a null array gives "null".
            dispatchDebug(typeNameOf(from), join(objects));
        }
    }

    /**
     * Log a debug message
     * @param tag
     *            log tag
     * @param objects
     *            log data
     */
    public static void debug(String tag, Object... objects) {
        if (isLoggingEnabled()) {
            dispatchDebug(tag, join(objects));
        }
    }

    private static void dispatchDebug(String tag, String message) {
        // Sinks are called one after another on the caller's thread; an exception from one sink
        // ends the loop and reaches the caller.
        for (Logger l: sinks) l.debug(tag, message);
    }

    /**
     * Log an error message
     * @param objects
     *            log data
     */
    public static void error(Object from, Object... objects) {
        if (isLoggingEnabled()) {
            dispatchError(typeNameOf(from), join(objects));
        }
    }

    /**
     * With a single non-String argument this overload is picked over the varargs one, so the text
     * is String.valueOf(a) with no trailing space; a null argument gives "null".
     */
    public static void debug(Object from, Object a) {
        if (isLoggingEnabled()) {
            dispatchDebug(typeNameOf(from), String.valueOf(a));
        }
    }

    /**
     * Log an error message
     * @param string
     *            log message
     */
    public static void error(Object from, String string) {
        if (isLoggingEnabled()) {
            // Unlike the other String overloads, the message is passed on as given, so sinks can
            // receive null here.
            dispatchError(typeNameOf(from), string);
        }
    }

    /**
     * Log an error message
     * @param tag
     *            log tag
     * @param string
     *            log message
     */
    public static void error(String tag, String string) {
        if (isLoggingEnabled()) {
            if (string == null) string = "";
            dispatchError(tag, string);
        }
    }

    /**
     * Log an exception
     * @param ex
     *            log exception
     */
    public static void logException(Object from, Throwable ex) {
        if (isLoggingEnabled()) {
            // messageOf never returns null: a null Throwable yields "null", as does one whose
            // message is null.
            String s = messageOf(ex);
            dispatchError(typeNameOf(from), s);
            // Only the message goes through the sinks; the stack trace is printed separately to
            // standard error.
            if (ex != null) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Log an exception
     * @param from
     *            log tag
     * @param ex
     *            log exception
     */
    public static void logException(String from, Throwable ex) {
        if (isLoggingEnabled()) {
            // Same as the Object overload, but the caller supplies the tag text directly.
            dispatchError(from, messageOf(ex));
            if (ex != null) {
                ex.printStackTrace();
            }
        }
    }

    private static void dispatchError(String tag, String message) {
        for (Logger l: sinks) l.error(tag, message);
    }

    /**
     * Log a verbose message
     * @param string
     *            log message
     */
    public static void verbose(String tag, String string) {
        if (isLoggingEnabled()) {
            if (string == null) string = "";
            dispatchVerbose(tag, string);
        }
    }

    /**
     * Log a verbose message
     *
     * @param string
     *            log message
     */
    public static void verbose(Object from, String string) {
        if (isLoggingEnabled()) {
            if (string == null) string = "";
            dispatchVerbose(typeNameOf(from), string);
        }
    }

    /**
     * Log a verbose message
     *
     * @param objects
     *            log data
     */
    public static void verbose(Object from, Object... objects) {
        if (isLoggingEnabled()) {
            // Same joining as debug, so each element is followed by a space.
            String string = join(objects);
            dispatchVerbose(typeNameOf(from), string);
        }
    }

    private static void dispatchVerbose(String tag, String message) {
        for (Logger l: sinks) l.verbose(tag, message);
    }

    /**
     * Log a info message
     * @param string
     *            log message
     */
    public static void info(Object from, String string) {
        if (isLoggingEnabled()) {
            if (string == null) string = "";
            dispatchInfo(typeNameOf(from), string);
        }
    }

    /**
     * Log a info message
     * @param objects
     *            log data
     */
    public static void info(Object from, Object... objects) {
        if (isLoggingEnabled()) {
            String string = join(objects);
            dispatchInfo(typeNameOf(from), string);
        }
    }

    private static void dispatchInfo(String tag, String message) {
        for (Logger l: sinks) l.info(tag, message);
    }

    /**
     * Log a info message
     * @param tag
     *            log tag
     * @param string
     *            log message
     */
    public static void info(String tag, String string) {
        if (isLoggingEnabled()) {
            if (string == null) string = "";
            dispatchInfo(tag, string);
        }
    }

    /**
     * Log a warning message
     * @param objects
     *            log data
     */
    public static void warning(Object from, Object... objects) {
        if (isLoggingEnabled()) {
            String string = join(objects);
            dispatchWarning(typeNameOf(from), string);
        }
    }

    private static void dispatchWarning(String tag, String message) {
        // Warnings reach each sink through Logger.warn.
        for (Logger l: sinks) l.warn(tag, message);
    }

    public static StringBuilder appendDeviceInfo(StringBuilder builder, Context context) {
        // The short form always includes the CAS device id.
        return appendDeviceInfo(builder, context, true);
    }

    public static StringBuilder appendDeviceInfo(StringBuilder builder, Context context, boolean includeCasId) {
        // Permits everything on the calling thread's StrictMode policy so the disk and network
        // lookups below do not raise violations; the relaxed policy is not restored before
        // returning.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        }
        builder.append("\n***************** DEVICE INFO ************\n\n");
        builder.append("===================================\n");
        builder.append("APP VERSION NAME:");
        builder.append(UiUtils.getVersionName(context));
        builder.append("\nAPP DISPLAY NAME:");
        builder.append(BaseApplication.getInstance().getAppName());
        builder.append("\nVERSION_CODENAME: ");
        builder.append(Build.VERSION.CODENAME);
        builder.append("\nSDK CODE: ");
        builder.append(Build.VERSION.SDK_INT);
        builder.append("\nMANUFACTURER: ");
        builder.append(Build.MANUFACTURER);
        builder.append("\nMODEL: ");
        builder.append(Build.MODEL);
        builder.append("\nBOARD: ");
        builder.append(Build.BOARD);
        builder.append("\nBRAND: ");
        builder.append(Build.BRAND);
        builder.append("\nDEVICE: ");
        builder.append(Build.DEVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            builder.append("\nHARDWARE: ");
            builder.append(Build.HARDWARE);
        }
        builder.append("\nDISPLAY: ");
        builder.append(Build.DISPLAY);
        builder.append("\nDeviceID: ");
        builder.append(DeviceInfo.getDeviceId());
        BaseApplication application = BaseApplication.getInstance();
        // The label is written either way; with includeCasId false nothing follows it. If
        // getCasDeviceId throws, the exception's class name and message are written in its place.
        builder.append("\nDeviceCASID: ");
        if (includeCasId) {
            try {
                builder.append(application.getCasDeviceId());
            } catch (Exception e) {
                builder.append(typeNameOf(e));
                builder.append(": ");
                builder.append(messageOf(e));
            }
        }
        builder.append("\nhttp.proxyHost: ");
        // System.getProperty returns null for an unset property, which StringBuilder appends as
        // the text "null".
        builder.append(System.getProperty("http.proxyHost"));
        builder.append("\nhttp.proxyPort: ");
        builder.append(System.getProperty("http.proxyPort"));
        builder.append("\n===================================\n\n");
        // Connectivity details come first, then the raw interface addresses.
        appendNetworkInfo(builder, context);
        appendNetworkInterfaces(builder);
        return builder;
    }

    private static void appendNetworkInterfaces(StringBuilder builder) {
        builder.append("********** NETWORK INTERFACES ************");
        builder.append("\n===================================\n");
        try {
            // Any exception in this loop keeps whatever was appended so far and adds only the
            // "Except!" line, without the exception's details.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                builder.append("\n----------------------------");
                builder.append("\nInterface: ");
                builder.append(ni.getDisplayName());
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    String hostAddress = address.getHostAddress();
                    if (hostAddress != null) {
                        // Upper-casing only changes letters, e.g. an IPv6 address "fe80::1"
                        // becomes "FE80::1".
                        hostAddress = hostAddress.toUpperCase();
                    }
                    // getCanonicalHostName may perform a reverse name lookup over the network for
                    // each address.
                    String canonicalHostName = address.getCanonicalHostName();
                    builder.append("\nAddr: ");
                    builder.append(hostAddress);
                    builder.append(" Host: ");
                    builder.append(canonicalHostName);
                }
            }
        } catch (Exception e) {
            builder.append("\nExcept!: ");
        }
        builder.append("\n===================================\n\n");
    }

    private static void appendNetworkInfo(StringBuilder builder, Context context) {
        builder.append("********** NETWORK INFO ************");
        builder.append("\n===================================\n");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        builder.append("\nNetwork preference: ");
        builder.append(connectivityManager.getNetworkPreference());
        // One block per network known to the ConnectivityManager, each written by the NetworkInfo
        // overload below.
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        for (NetworkInfo info : allNetworkInfo) {
            appendNetworkInfo(builder, info);
        }
        builder.append("\n===================================\n\n");
    }

    private static void appendNetworkInfo(StringBuilder builder, NetworkInfo info) {
        builder.append("\n----------------------------");
        builder.append("\nNetwork Type: \"");
        builder.append(info.getTypeName());
        builder.append("\"\nSubType: \"");
        builder.append(info.getSubtypeName());
        builder.append("\"\nAvailable: ");
        builder.append(info.isAvailable());
        builder.append(" Connected: ");
        builder.append(info.isConnected());
        builder.append(" CoC: ");
        // The "CoC" field holds isConnectedOrConnecting().
        builder.append(info.isConnectedOrConnecting());
        builder.append(" Failover: ");
        builder.append(info.isFailover());
        builder.append(" Roaming: ");
        builder.append(info.isRoaming());
        builder.append("\nState: ");
        builder.append(info.getState());
        builder.append(" Detail: ");
        builder.append(info.getDetailedState());
        builder.append("\nExtra: ");
        // getExtraInfo can be null, which appears as "null".
        builder.append(info.getExtraInfo());
    }

    public static void registerProvider(LoggerProvider provider) {
        // The provider is remembered even if it has no logger yet, so a later rebuildSinks can
        // still pick its logger up.
        providers.add(provider);
        Logger logger = provider.getLogger();
        if (logger != null) {
            // Pushing straight onto the live stack makes the logger active at once without a
            // rebuild.
            sinks.push(logger);
        }
    }

    public static void rebuildSinks() {
        LinkedStack<Logger> newSinks = new LinkedStack<Logger>();
        for (LoggerProvider provider: providers) {
            Logger logger = provider.getLogger();
            if (logger != null) {
                newSinks.push(logger);
            }
        }
        // The new stack is fully built before this single assignment, so callers never see a
        // half-filled sink list.
        sinks = newSinks;
    }

    /**
     * Runs the given command and appends its combined output, line by line.
     */
    public static StringBuilder appendCommandOutput(StringBuilder builder, String[] command) {
        BufferedReader reader = null;
        StringBuilder result;
        // A null builder is allowed; a new one is created and returned instead.
        if (builder == null) {
            result = new StringBuilder();
        } else {
            result = builder;
        }
        // A null or empty command starts no process and returns the builder unchanged.
        if (command != null && command.length != 0) {
            Process process = null;
            try {
                // Merging standard error into standard output lets one reader collect both streams
                // in the order the process wrote them.
                process = new ProcessBuilder().command(command).redirectErrorStream(true).start();
                // The reader's buffer holds 131072 chars; reading ends when the process closes its
                // output.
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 131072);
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                    // readLine drops the original line endings, so "\r\n" output is stored with
                    // "\n" only.
                    result.append("\n");
                }
            } catch (Exception e) {
                // output read so far is returned
            } finally {
                if (process != null) {
                    // The process is destroyed whether it finished, failed or is still running.
                    process.destroy();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }
        }
        return result;
    }

    public static String className(Class<?> type) {
        // Gives the full binary name, e.g. "java.lang.String", or "null" for a null class.
        return type == null ? "null" : type.getName();
    }

    private static String typeNameOf(Object from) {
        // Nested classes appear with '$', e.g. "com.example.Outer$Inner".
        return from == null ? "null" : from.getClass().getName();
    }

    private static String join(Object[] objects) {
        String string;
        if (objects == null) {
            string = "null";
        } else {
            StringBuilder builder = new StringBuilder();
            for (Object o : objects) {
                builder.append(o).append(' ');
            }
            string = builder.toString();
        }
        return string;
    }

    private static String messageOf(Throwable ex) {
        String message;
        try {
            // For a null ex, getMessage throws NullPointerException, which the catch turns into
            // String.valueOf(null), i.e. "null".
            message = ex.getMessage();
            if (message == null) {
                message = "null";
            }
        } catch (Exception e) {
            message = String.valueOf(ex);
        }
        return message;
    }
}
