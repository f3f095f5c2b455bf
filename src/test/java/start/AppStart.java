/*
 * Drives the app through Robolectric from its launcher screen onward, and acts as the user where
 * it has steps for a screen. startServers fills the static server fields once, before the
 * application exists, and settle later reads their request and frame logs to judge when the app is
 * quiet. start() keeps one current activity controller and one pending intent. Permission requests
 * go to allowPermissions and other intents go to open; with nothing pending, start() acts on the
 * guide or login screen, or else stops. Taps and swipes end in settle, which also builds any
 * services the app started, and show numbers each screenshot in order.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallarix.pushservice.sdk.global.PushSettings;

import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;
import standin.ChatServer;

/**
 * The start (not a test; run by `mvn -B test -Pstart`, see README "Starting the app"): starts the
 * HTTP stand-in, the chat socket stand-in and the MQTT broker on this machine with the data folder
 * -Dstart.data (default an empty temporary folder), points the app's settings at them, and runs the
 * app from its launcher as the manifest declares it, following each screen and service the app
 * starts itself. Given -Dstart.account and -Dstart.password it signs in on the login screen as a
 * user would. Each screen's visible views are printed and drawn to target/start/NN-Screen.png. It
 * ends when the app waits for the user, and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Static because JUnit's class-level hooks start and stop them, while settle reads their logs
     * on every step.
     */
    private static ApiServer api;
    private static ChatServer chat;
    private static Server broker;
    private static File out;
    /**
     * Counts screenshots over the whole run; show increments it before use, so the first file is
     * 01-<screen class>.png.
     */
    private static int shots;

    /** Runs before the application is created, so the app starts with its settings pointed here. */
    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("standin.echo", "true");
        String dir = System.getProperty("start.data", "");
        // An empty or absent -Dstart.data gives a new temporary folder, so a run starts with no
        // saved data unless a folder is named.
        File data = dir.isEmpty() ? Files.createTempDirectory("start-data").toFile() : new File(dir).getAbsoluteFile();
        out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        // Integer.getInteger falls back to 0 when -Dstart.http.port is missing or not a number,
        // and port 0 lets the server take any free port.
        api = new ApiServer(data, Integer.getInteger("start.http.port", 0)).start();
        api.pointApp();
        chat = new ChatServer(data, Integer.getInteger("start.chat.port", 0)).start();
        chat.pointApp();
        // Unlike the other two servers, the broker defaults to 1883, the usual MQTT port. Its
        // handler, identified as "start", only logs connects, subscribes and session errors, so
        // the push channel's traffic shows in the output.
        broker = Broker.start(Integer.getInteger("start.mqtt.port", 1883), new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "start";
            }

            @Override
            public void onConnect(InterceptConnectMessage message) {
                System.out.println("MQTT connect " + message.getClientID() + " user " + message.getUsername());
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage message) {
                System.out.println("MQTT subscribe " + message.getClientID() + " " + message.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                System.out.println("MQTT error " + error);
            }
        });
        // Built from getPort(), the port actually bound, which differs from the requested one when
        // 0 was asked for.
        PushSettings.MQTT_SERVER_URL = "tcp://127.0.0.1:" + broker.getPort();
        System.setProperty("youxin.push.mqtt", PushSettings.MQTT_SERVER_URL);
        System.out.println("START data folder " + data + "\nSTART HTTP " + api.base() + ", chat socket 127.0.0.1:" + chat.port()
                + ", MQTT " + PushSettings.MQTT_SERVER_URL + " (the push channel asks " + api.base() + "/dns for it)");
    }

    @AfterClass
    public static void stopServers() {
        api.stop();
        chat.stop();
        broker.stopServer();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("START application " + app.getClass().getName());
        String account = System.getProperty("start.account", "");
        String password = System.getProperty("start.password", "");
        boolean signedIn = false;
        // The first intent imitates the launcher tap: ACTION_MAIN with CATEGORY_LAUNCHER, aimed at
        // the activity the package manager lists first.
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, launcher(app));
        // Null only before the first pass, whose intent comes from the launcher and so opens a
        // screen before any permission request can be handled.
        ActivityController<? extends Activity> current = null;
        // Each pass handles one pending intent or, with none pending, performs one user action on
        // the current screen. The loop ends on a screen the run has no steps for.
        while (true) {
            // The platform's permission dialog is started as an activity with this action; it is
            // answered here instead of being opened as a screen.
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                allowPermissions(current.get(), next);
                settle();
                // getNextStartedActivity also removes the intent it returns, so each started
                // activity is handled once.
                next = shadowOf(app).getNextStartedActivity();
                continue;
            }
            if (next != null) {
                current = open(current, next);
                next = shadowOf(app).getNextStartedActivity();
                continue;
            }
            // The app waits: the user acts on the screen, or the start ends.
            Activity screen = current.get();
            // Screens are told apart by simple class name. On the first guide page
            // getCurrentItem() is 0, so the log reads "guide page 2", the 1-based page being
            // swiped to.
            if (screen.getClass().getSimpleName().equals("AppGuideActivity")) {
                // find gives null for views that are hidden as well as missing, so paging goes on
                // until the start button is actually showing.
                while (find(screen, "guideStartButton") == null) {
                    android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) find(screen, "guidePager");
                    System.out.println("START [user] swipes to guide page " + (pager.getCurrentItem() + 2));
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                    settle();
                }
                tap(screen, "guideStartButton");
            } else if (screen.getClass().getSimpleName().equals("LoginControlActivity") && !account.isEmpty() && !signedIn) {
                // When the account field is not showing, login_panel_password is tapped first, and
                // the fields are expected to show afterwards.
                if (find(screen, "login_account_edit") == null) {
                    tap(screen, "login_panel_password");
                }
                type(screen, "login_account_edit", account);
                type(screen, "login_password_edit", password);
                // Typing does not settle; this tap does, so the app handles both fields and the
                // submit together.
                tap(screen, "login_submit");
                signedIn = true;
            } else {
                break;
            }
            // A started activity is drawn by open; when the action started nothing, the same
            // screen is drawn again to record its new state.
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                show(screen);
            }
        }
        System.out.println("START the app waits for the user on " + current.get().getClass().getSimpleName());
    }

    private static String launcher(Application app) {
        // Only the first match is used, so with several launcher activities the one listed first
        // starts, and with none get(0) throws.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
    }

    /** Starts the activity of the intent, as the app asked, and leaves the one before it. */
    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> open(ActivityController<? extends Activity> before, Intent intent)
            throws Exception {
        System.out.println("START the app starts " + intent);
        // An implicit intent from the app has no component, so the package manager's match names
        // the class to build.
        if (intent.getComponent() == null) {
            intent.setClassName(RuntimeEnvironment.getApplication(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("START -> " + type.getSimpleName());
        // setup() takes the new activity through create, start and resume and makes it visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // The earlier screen is stopped after the new one is up. It is destroyed only if it is
        // finishing, so screens left on the back stack stay alive.
        if (before != null) {
            before.pause().stop();
            if (before.get().isFinishing()) {
                before.destroy();
            }
        }
        settle();
        show(controller.get());
        return controller;
    }

    /** The user allows the permissions the screen asked for in the system's dialog (request). */
    private static void allowPermissions(Activity screen, Intent request) {
        // The answer mirrors the request: the same names and an int array of zeros, one per name,
        // where 0 is PackageManager.PERMISSION_GRANTED.
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        System.out.println("START [user] allows " + String.join(", ", names));
        // Granted before the result is delivered, so a permission check in the screen's result
        // callback already sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
        // receiveResult matches the request to the code it was started with and passes the answer
        // to the screen's result callback.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** Runs the main looper and the services the app starts until nothing more happens for a while. */
    private static void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app counts as quiet after 15 steps in a row with no new HTTP request, no new chat
        // frame and no pending activity. That takes at least 1.5 s of looper time plus 1.5 s of
        // real time; after 300 steps the loop gives up, about 30 s of each.
        int quiet = 0;
        int seen = api.requests().size() + chat.frames().size();
        for (int i = 0; i < 300 && quiet < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Services the step started are built and run here; one that starts another is picked
            // up by the same loop.
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                startService(service);
            }
            // Real time passes too, because the servers answer on their own threads, not on the
            // looper.
            Thread.sleep(100);
            int now = api.requests().size() + chat.frames().size();
            quiet = now == seen && shadowOf(app).peekNextStartedActivity() == null ? quiet + 1 : 0;
            seen = now;
            // Returns at once so the caller opens the new screen; the quiet count does not matter
            // then.
            if (shadowOf(app).peekNextStartedActivity() != null) {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) throws Exception {
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        System.out.println("START service " + type.getSimpleName());
        // Each service gets flags 0 and start id 1, and is left running after onStartCommand.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    private static View find(Activity screen, String id) {
        // getIdentifier gives 0 for an unknown name. That name, like a view that is not shown,
        // makes find return null.
        int res = screen.getResources().getIdentifier(id, "id", screen.getPackageName());
        View view = res == 0 ? null : screen.findViewById(res);
        return view != null && view.isShown() ? view : null;
    }

    private static void tap(Activity screen, String id) throws Exception {
        System.out.println("START [user] taps " + id);
        // An id that find cannot resolve makes this throw NullPointerException, which ends the
        // run.
        find(screen, id).performClick();
        settle();
    }

    private static void type(Activity screen, String id, String text) {
        // No settle here; the tap that follows the typing settles.
        System.out.println("START [user] types into " + id);
        ((EditText) find(screen, id)).setText(text);
    }

    /** Prints the visible views with their texts and writes the screen's PNG. */
    private static void show(Activity screen) throws Exception {
        // For example, the third shot of LoginControlActivity is named 03-LoginControlActivity;
        // from the hundredth shot on, the number has three digits.
        String name = String.format("%02d-%s", ++shots, screen.getClass().getSimpleName());
        System.out.println("SCREEN " + name);
        print(screen.getWindow().getDecorView(), "  ");
        // Only the latest toast is printed, and reset keeps it from being printed again with the
        // next screen.
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            View view = toast.getView();
            System.out.println("  toast: " + (view instanceof TextView ? ((TextView) view).getText() : ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        View root = screen.getWindow().getDecorView();
        // Skipped while the window has no size yet, since createBitmap rejects a zero width or
        // height. The quality 100 has no effect, because PNG is lossless.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
    }

    private static void print(View view, String indent) {
        // A view that is not shown, or has no part on screen, is skipped together with its whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Ids made in code have no resource entry, so getResourceEntryName throws
        // Resources.NotFoundException, a RuntimeException, and the name is left out.
        if (view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                // an id the code made
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over the hint; the hint is printed only when the text is empty.
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text).append('"');
            } else if (hint != null && hint.length() > 0) {
                line.append(" hint \"").append(hint).append('"');
            }
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            line.append(" (").append(view.getContentDescription()).append(')');
        }
        // Sizes are in pixels: with the xhdpi qualifier a dp is 2 px, so a full-width view of
        // 360dp prints as 720 wide.
        line.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
