/*
 * Main runs the nested Run test under Robolectric, and the tests share launch, settle, dialog and
 * link to drive SplashActivity the same way. Run settles the main looper after every step, so
 * network answers and delayed retries land before show prints the visible texts, any showing
 * dialog and the activities started since.
 */
package com.lanberio.android.wnsmzs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as its users do, with Robolectric as the host: MyAPP from the manifest, then the
 * manifest's launcher activity. Unless the system property wnsmzs.config.url is set, it first starts
 * the config server stand-in (stubs/configserver) on a free port and points the app at it. The
 * arguments are the user's steps, in order: agree, exit, user (the 《用户协议》 link), privacy
 * (the 《隐私政策》 link) and restart. The log goes to standard output, and after each step what
 * the screen shows.
 */
public class Start {
    static final String CONFIG_URL = "wnsmzs.config.url";

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.logging", "stdout");
        // A URL given with -D is kept and no server is started.
        if (System.getProperty(CONFIG_URL) == null) {
            startConfigServer();
        }
        // Robolectric loads Run in its own class loader: the steps reach it as a property.
        System.setProperty("start.steps", String.join(" ", args));
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // System.exit also runs the shutdown hook that stops the config server process; the exit
        // code is 0 only when Run passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void startConfigServer() throws Exception {
        // Runs the server with the same JDK as a single source file, with port 0 for a free port;
        // stderr is merged into the output read below.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/configserver/ConfigServer.java", "0", "stubs/configserver/data")
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // Blocks until the server's first line, which must end with the port after its last space:
        // a line ending " 8080" gives 8080.
        String first = out.readLine();
        System.out.println(first);
        String port = first.substring(first.lastIndexOf(' ') + 1);
        System.setProperty(CONFIG_URL, "http://127.0.0.1:" + port + "/qrcode/wnsmzsdata");
        // The remaining output is copied on a daemon thread, so the server never stalls on a full
        // pipe and the JVM can exit without waiting for it.
        Thread pump = new Thread(() -> out.lines().forEach(System.out::println));
        pump.setDaemon(true);
        pump.start();
    }

    /** Launches the manifest's launcher activity, as the home screen does. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The class comes from the launch intent, so whichever activity the manifest marks as
        // launcher is started; setup takes it through create, start and resume.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main thread until it has had nothing to do for a second, the network included. */
    static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Ends after 20 idle checks in a row, each a 50 ms real sleep, so about one quiet second;
        // running any task resets the count, so a reply posted by a network thread restarts the
        // wait. runToNextTask moves Robolectric's clock, so a one-second delay costs no real time,
        // and the 2000-round cap bounds a looper that never goes quiet.
        for (int quiet = 0, round = 0; quiet < 20 && round < 2000; round++) {
            if (main.getNextScheduledTaskTime().equals(Duration.ZERO)) {
                Thread.sleep(50);
                quiet++;
            } else {
                main.runToNextTask();
                quiet = 0;
            }
        }
    }

    static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog counts as none, so callers can tell whether consent is still being
        // asked.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the link with this title in the consent dialog's text. */
    static void link(String title) {
        // The dialog must be showing and the title present in its text with a ClickableSpan over
        // the title's first character.
        TextView content = dialog().findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        int at = text.toString().indexOf(title);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
    }

    private static void show(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView());
        if (dialog() != null) {
            System.out.println("dialog:");
            print(dialog().getWindow().getDecorView());
        }
        Intent started;
        // Drains the started-activity queue, so each start is printed once, after the step that
        // caused it.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("started: " + started.getComponent().getClassName()
                    + " url=" + started.getStringExtra("url"));
        }
    }

    private static void print(View view) {
        // isShown also needs every ancestor visible, so texts inside hidden layouts are left out;
        // buttons print too, being TextViews.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            ActivityController<? extends Activity> app = launch();
            settle();
            show(app.get());
            for (String step : System.getProperty("start.steps").split(" +")) {
                System.out.println("> " + step);
                switch (step) {
                    // agree and exit need the consent dialog to be showing.
                    case "agree" -> dialog().findViewById(R.id.btnAgree).performClick();
                    case "exit" -> dialog().findViewById(R.id.btnExit).performClick();
                    case "user" -> link("《用户协议》");
                    case "privacy" -> link("《隐私政策》");
                    // Consent and flags stored by earlier steps survive, since only the activity
                    // is rebuilt, not the process.
                    case "restart" -> {
                        app.pause().stop().destroy();
                        app = launch();
                    }
                    default -> throw new IllegalArgumentException("unknown step: " + step);
                }
                settle();
                show(app.get());
            }
        }
    }
}
