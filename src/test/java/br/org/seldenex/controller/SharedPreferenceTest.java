/*
 * Checks SharedPreference on Robolectric's application context through one sequence: a fresh store
 * gives null, stored and added videos are read back by position, an update keeps the count,
 * removeList empties the list, and an instance built with another name sees none of it.
 */
package br.org.seldenex.controller;

import android.content.Context;

import br.org.seldenex.model.VideoDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static br.org.seldenex.activity.MenuVideoActivityTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceTest {

    @Test
    public void storedListsAreLoadedAddedUpdatedAndEmptied() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreference prefs = new SharedPreference("Unha Pintada");
        assertNull(prefs.loadFavorites(context));
        assertNull(prefs.loadVideo(context, 0));

        prefs.storeVideos(context, Arrays.asList(video("a", "A", "1", "1"), video("b", "B", "2", "2")));
        prefs.addList(context, video("c", "C", "3", "3"));
        // Replaces the entry for "b" in place, so the size stays 3 and index 1 shows the new
        // title.
        prefs.updateList(context, video("b", "B novo", "20", "2"));
        assertEquals(3, prefs.loadFavorites(context).size());
        assertEquals("B novo", prefs.loadVideo(context, 1).getTitle());
        assertEquals("c", prefs.loadVideo(context, 2).getVideo_id());

        prefs.removeList(context);
        // An emptied store gives size 0, not the null that the fresh store gave.
        assertEquals(0, prefs.loadFavorites(context).size());

        SharedPreference other = new SharedPreference("Calcinha Preta");
        prefs.addList(context, video("d", "D", "4", "4"));
        // Adding after emptying starts again at index 0.
        assertEquals("d", prefs.loadVideo(context, 0).getVideo_id());
        assertNull(other.loadFavorites(context));
    }
}
