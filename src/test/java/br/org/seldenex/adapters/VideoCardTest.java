/*
 * Checks the video cards of the default search term. Before each test two fixtures are stored for
 * that term and the dark theme is saved; then the screen starts and the RecyclerView in R.id.frame
 * is kept. The tests read card views through their holders and follow clicks to the intents they
 * start. These cover playing in the YouTube app or the browser, sharing to WhatsApp or showing the
 * toast when it is absent, and inserting and removing items.
 */
package br.org.seldenex.adapters;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import br.org.seldenex.activity.MenuVideoActivity;
import br.org.seldenex.activity.YouTubePlayerActivity;
import br.org.seldenex.controller.SharedPreference;
import br.org.seldenex.fragments.QuickAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static br.org.seldenex.activity.MenuVideoActivityTest.start;
import static br.org.seldenex.activity.MenuVideoActivityTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoCardTest {
    private MenuVideoActivity activity;
    private RecyclerView list;

    @Before
    public void showPabloDoArrocha() {
        new SharedPreference("Pablo do Arrocha").storeVideos(RuntimeEnvironment.getApplication(), Arrays.asList(
                video("pablo000001", "Ao Vivo em Salvador", "1234567", "3725"), video("pablo000002", "Sorrio", "12", "41")));
        // PrefTheme 1 is the dark theme, so cards use white text on black.
        RuntimeEnvironment.getApplication().getSharedPreferences(MenuVideoActivity.PREFS_NAME, 0).edit().putInt("PrefTheme", 1).commit();
        activity = start(null);
        list = (RecyclerView) ((ViewGroup) activity.findViewById(br.org.seldenex.R.id.frame)).getChildAt(0);
    }

    private VideoAdapter.MyViewHolder card(int position) {
        // Returns null when that position has no bound view holder, so tests use only positions
        // already laid out.
        return (VideoAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void cardShowsCountsDurationAndTheSavedThemesColours() {
        VideoAdapter.MyViewHolder card = card(0);
        assertEquals("Ao Vivo em Salvador", card.txtDescription.getText());
        // The stored count "1234567" is shown with grouping separators.
        assertEquals("1,234,567", card.txtViewCount.getText());
        // 3725 seconds is 1 * 3600 + 2 * 60 + 5, shown as hours, minutes and seconds.
        assertEquals("1h :2m :5s", card.txtTime.getText());
        assertEquals("7", card.txtFav.getText());
        assertEquals(Color.WHITE, card.txtDescription.getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) card.layout.getBackground()).getColor());
    }

    @Test
    public void tappingACardPlaysItInTheYouTubeAppOrElseTheBrowser() {
        card(0).layout.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("pablo000001", play.getStringExtra("ID"));

        // Without activity checks, the YouTube app intent is recorded as started even though
        // nothing resolves it.
        YouTubePlayerActivity player = Robolectric.buildActivity(YouTubePlayerActivity.class, play).setup().get();
        Intent app = shadowOf(player).getNextStartedActivity();
        assertEquals("com.google.android.youtube", app.getPackage());
        assertEquals("vnd.youtube:pablo000001", app.getDataString());

        Intent watch = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=pablo000001"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(watch, browser);
        // With activity checks on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. So the YouTube app intent fails and the player opens the
        // watch URL, which the browser entry resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        player = Robolectric.buildActivity(YouTubePlayerActivity.class, play).setup().get();
        assertEquals(watch.getData(), shadowOf(player).getNextStartedActivity().getData());
    }

    @Test
    public void shareButtonSendsTitleAndWatchUrlToWhatsAppOrSaysItIsMissing() {
        card(1).fab.performClick();
        QuickAction popup = (QuickAction) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) popup.getContentView();
        // The share popup has four items, and item 0 is WhatsApp.
        assertEquals(4, items.getChildCount());
        items.getChildAt(0).performClick();
        Intent whatsApp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // The shared text is the title, a newline and the video's watch URL.
        assertEquals("Sorrio\nhttps://www.youtube.com/watch?v=pablo000002", whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(popup.isShowing());

        // Nothing resolves the WhatsApp package now, so SharedAdapter catches the failure and
        // shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        card(1).fab.performClick();
        ((ViewGroup) popup.getContentView()).getChildAt(0).performClick();
        assertEquals("WhatsApp não está instalado.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adapterAddsRemovesAndReportsClicksToTheList() {
        VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        adapter.addListItem(video("novo", "Novo", "1", "1"), 0);
        assertEquals(3, adapter.getItemCount());
        // Lets the insert animation finish so that holders are rebound at their new positions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The insert at 0 moved the first fixture to position 1, and a click on it still resolves
        // to its own id.
        assertEquals("Ao Vivo em Salvador", card(1).txtDescription.getText());
        card(1).layout.performClick();
        assertEquals("pablo000001", shadowOf(activity).getNextStartedActivity().getStringExtra("ID"));

        adapter.removeListItem(0);
        assertEquals(2, adapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idle();

        // A click on the holder's itemView also opens the player, just as a click on its layout
        // does.
        card(1).itemView.performClick();
        assertEquals("pablo000002", shadowOf(activity).getNextStartedActivity().getStringExtra("ID"));
    }
}
