/*
 * Runs the app end to end. It starts YouTubeApiServer, builds whichever activity the package's
 * launch intent names, and waits until all 25 search terms are stored. It then prints the toolbar
 * titles, the drawer items and the fields of each visible video card, and draws the window into
 * target/screen.png. waitForRefresh is public because MenuVideoActivityTest reuses it.
 */
package br.org.seldenex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import br.org.seldenex.controller.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import youtube.YouTubeApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn -q test -Dtest=Launch` runs the app's launcher activity in Robolectric against
 * the YouTube Data API stand-in, prints what the screen shows and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        YouTubeApiServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start, resume and makes the window visible, so the views have sizes
        // for the screenshot and the refresh has already started.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        waitForRefresh(context);
        // The pause gives pool threads time to fetch thumbnails, and idling then runs the posts
        // they queued on the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Título: " + toolbar.getTitle() + " | subtítulo: " + toolbar.getSubtitle());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Menu " + (i + 1) + ": " + drawer.getItem(i).getTitle());
        }
        // The list fragment's recycler view is the first child of R.id.frame.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) activity.findViewById(R.id.frame)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            System.out.println("Vídeo: " + text(card, R.id.txtDescriotion) + " | " + text(card, R.id.txtDuration)
                    + " visualizações | " + text(card, R.id.txt_time) + " | " + text(card, R.id.txtFav) + " favoritos");
        }

        View root = activity.getWindow().getDecorView();
        // Native graphics mode makes drawing the decor view into this bitmap produce real pixels.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        FileOutputStream out = new FileOutputStream("target/screen.png");
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Tela salva em target/screen.png");
    }

    /** Runs the main looper until the loader has stored all 25 searches. */
    public static void waitForRefresh(Context context) throws InterruptedException {
        // Each pass runs queued main-thread work, where onProgressUpdate stores a term, and then
        // sleeps 10 ms. After 1000 passes it gives up without failing.
        for (int i = 0; i < 1000 && context.getSharedPreferences(SharedPreference.PREFS_NAME, 0).getAll().size() < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static CharSequence text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText();
    }
}
