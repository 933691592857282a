/*
 * Drives MenuVideoActivity through Robolectric. The helpers start the screen with today's date
 * already recorded so that no refresh runs, build VideoDetail fixtures, and pick drawer entries
 * with the main looper idled afterwards so fragment changes and dialogs take effect. The tests
 * cover the first screen, the daily refresh and its skip, switching searches with the ad counter,
 * the links bar, the theme setting and restart, exit and back handling, and sharing a stored
 * message by SMS.
 */
package br.org.seldenex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import br.org.seldenex.Launch;
import br.org.seldenex.R;
import br.org.seldenex.controller.SharedPreference;
import br.org.seldenex.fragments.QuickAction;
import br.org.seldenex.model.VideoDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import youtube.YouTubeApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuVideoActivityTest {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static String today() {
        // This pattern must match the date MenuVideoActivity stores under PrefsData, which the
        // refresh test checks with assertEquals.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    /** Starts the screen on a day already refreshed, so that nothing is fetched. */
    public static MenuVideoActivity start(Intent intent) {
        // commit() writes synchronously, so the activity built next already reads the date.
        context().getSharedPreferences(MenuVideoActivity.PREFS_NAME, 0).edit().putString("PrefsData", today()).commit();
        MenuVideoActivity activity = Robolectric.buildActivity(MenuVideoActivity.class, intent).setup().get();
        // Runs the work the activity posted during setup before callers inspect views or dialogs.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static VideoDetail video(String id, String title, String views, String seconds) {
        VideoDetail video = new VideoDetail();
        video.setVideo_id(id);
        video.setTitle(title);
        video.setIcon_url("http://127.0.0.1:9/" + id);
        video.setViewCount(views);
        video.setDuration(seconds);
        // Every fixture has favorite count "7", which VideoCardTest expects to see on the card.
        video.setFavorite("7");
        return video;
    }

    static Menu drawer(MenuVideoActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
    }

    static RecyclerView list(MenuVideoActivity activity) {
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.frame)).getChildAt(0);
    }

    /**
     * Opens the drawer without animation, fires the menu item as a tap would, and idles the main
     * looper so the resulting changes are done before the asserts.
     */
    static void choose(MenuVideoActivity activity, int id) {
        ((DrawerLayout) activity.findViewById(R.id.drawer)).openDrawer(GravityCompat.START, false);
        drawer(activity).performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startScreenShowsTitleDrawerAndFixedSearch() {
        MenuVideoActivity activity = start(null);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Clipes Musicais", toolbar.getTitle());
        assertEquals("Pablo do Arrocha", toolbar.getSubtitle());
        Menu drawer = drawer(activity);
        String[] searches = activity.getResources().getStringArray(R.array.listsearchcantores);
        // There are 27 entries: the 25 terms in array order, then two more, the last one being
        // exit (menuselect29).
        assertEquals(27, drawer.size());
        for (int i = 0; i < 25; i++) {
            assertEquals(searches[i], drawer.getItem(i).getTitle());
        }
        assertEquals(R.id.menuselect29, drawer.getItem(26).getItemId());
        assertEquals(View.GONE, activity.findViewById(R.id.inc_tb_bottom).getVisibility());
        // No list is stored for the default term, so the first screen is empty.
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void firstStartOfTheDayStoresEverySearchAndSecondFetchesNothing() throws Exception {
        YouTubeApiServer.start();
        // No PrefsData is set here, so this start fetches every term from YouTubeApiServer.
        MenuVideoActivity activity = Robolectric.buildActivity(MenuVideoActivity.class).setup().get();
        Launch.waitForRefresh(context());

        List<VideoDetail> pablo = new SharedPreference("Pablo do Arrocha").loadFavorites(context());
        // The expected values come from the server's responses after ListVideoLoader's parsing.
        // Durations are stored as seconds, e.g. 3725 for one hour, two minutes and five seconds.
        assertEquals(3, pablo.size());
        assertEquals("pablo000002", pablo.get(0).getVideo_id());
        assertEquals("3725", pablo.get(1).getDuration());
        assertEquals("1234567", pablo.get(1).getViewCount());
        assertEquals("5400", new SharedPreference("Silvanno Salles").loadFavorites(context()).get(1).getDuration());
        // A term with no hits still stores an empty list, and that list counts toward the 25 keys
        // waitForRefresh waits for.
        assertEquals(0, new SharedPreference("Limão com Mel").loadFavorites(context()).size());
        assertEquals(today(), context().getSharedPreferences(MenuVideoActivity.PREFS_NAME, 0).getString("PrefsData", null));
        // The visible fragment reloaded through its preference listener when its term was stored.
        assertEquals(3, list(activity).getAdapter().getItemCount());

        MenuVideoActivity again = Robolectric.buildActivity(MenuVideoActivity.class).setup().get();
        // Today's date is now stored, so a second start creates no loader.
        assertNull(again.videoLoader);
    }

    @Test
    public void choosingSearchesListsTheirVideosAndEveryThirdShowsTheAd() {
        // Stored before start, so the second term already has two videos.
        new SharedPreference("Silvanno Salles").storeVideos(context(), Arrays.asList(
                video("s1", "Silvanno Salles - Um", "10", "60"), video("s2", "Silvanno Salles - Dois", "5", "60")));
        MenuVideoActivity activity = start(null);

        choose(activity, R.id.menuselect2);
        assertEquals("Silvanno Salles", ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle());
        assertEquals(2, list(activity).getAdapter().getItemCount());
        // The counter counts drawer choices since the last ad: 1 after the first choice, 2 after
        // the second, and the third choice resets it to 0.
        assertEquals(1, activity.mSelectionsSinceAd);
        choose(activity, R.id.menuselect3);
        // Nothing is stored for the third term, so its list is empty.
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(2, activity.mSelectionsSinceAd);
        choose(activity, R.id.menuselect1);
        assertEquals(0, activity.mSelectionsSinceAd);
    }

    @Test
    public void fabTogglesTheLinksBarWhoseItemsOpenLinksAndMail() {
        MenuVideoActivity activity = start(null);
        Toolbar links = activity.findViewById(R.id.inc_tb_bottom);
        // The fab toggles the bottom links bar: the first click shows it, and the click at the end
        // hides it again.
        activity.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, links.getVisibility());

        links.getMenu().performIdentifierAction(R.id.action_web, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(MenuVideoActivity.urlWeb, web.getDataString());

        links.getMenu().performIdentifierAction(R.id.action_contact, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The e-mail intent is wrapped in a chooser and is read back from EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals(MenuVideoActivity.CONTACT_EMAIL, email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        activity.findViewById(R.id.fab).performClick();
        assertEquals(View.GONE, links.getVisibility());
    }

    @Test
    public void settingsSavesTheThemeAndRestartsInDarkColours() {
        MenuVideoActivity activity = start(null);
        choose(activity, R.id.menuselect26);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no theme stored, the first option is checked.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Choosing option 1 stores PrefTheme 1, finishes the activity and starts it again so the
        // new theme applies.
        shadowOf(dialog).clickOnItem(1);

        assertEquals(1, context().getSharedPreferences(MenuVideoActivity.PREFS_NAME, 0).getInt("PrefTheme", 0));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuVideoActivity.class.getName(), restart.getComponent().getClassName());

        // The restarted screen reads PrefTheme 1 and uses a black drawer with white item text.
        NavigationView navigation = start(restart).findViewById(R.id.navigation_view);
        assertEquals(Color.BLACK, ((ColorDrawable) navigation.getBackground()).getColor());
        assertEquals(Color.WHITE, navigation.getItemTextColor().getDefaultColor());
    }

    @Test
    public void exitFinishesAndBackClosesAnOpenDrawerFirst() {
        MenuVideoActivity exit = start(null);
        choose(exit, R.id.menuselect29);
        assertTrue(exit.isFinishing());

        MenuVideoActivity activity = start(null);
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it. With the drawer closed, back finishes the
        // activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedMessageIsShownAndSharedBySms() {
        // msg_ord 0 makes the screen show the stored message in a dialog. Without a stored msg,
        // the dialog shows the same text as the toolbar title.
        Intent message = new Intent().putExtra("msg_ord", 0);
        start(message);
        assertEquals("Clipes Musicais", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        context().getSharedPreferences(MenuVideoActivity.PREFS_NAME, 0).edit().putString("msg", "Novo clipe hoje").commit();
        MenuVideoActivity activity = start(message);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Novo clipe hoje", shadowOf(dialog).getMessage());
        // The positive button opens the QuickAction share popup.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        QuickAction popup = (QuickAction) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((ViewGroup) popup.getContentView()).getChildAt(2).performClick();
        // The item clicked above is the third popup item, index 2, which sends the message by SMS
        // and then closes the popup.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("Novo clipe hoje", sms.getStringExtra("sms_body"));
        assertFalse(popup.isShowing());
    }
}
