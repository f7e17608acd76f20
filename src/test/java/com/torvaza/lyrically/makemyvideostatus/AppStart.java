package com.torvaza.lyrically.makemyvideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.torvaza.lyrically.makemyvideostatus.scrn.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as its users do, from the launcher activity SplashScreen, with the data-server
 * stand-in on this machine, and prints each screen it reaches. Run by the README's start command.
 */
public class AppStart extends AppTestBase {

    @Test
    public void run() {
        Intent next = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), SplashScreen.class);
        while (next != null) {
            Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
            // Runs the main looper as the device would: timers, posted work and answers from the server.
            for (int i = 0; i < 40 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                sleep();
            }
            RecyclerView grid = screen.findViewById(R.id.recyclerView);
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView())
                    + (grid == null ? "" : " (" + grid.getChildCount() + " apps shown)"));
            next = nextStarted();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
