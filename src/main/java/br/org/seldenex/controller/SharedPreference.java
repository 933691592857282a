/*
 * Persists a list of VideoDetail objects as a single Gson JSON array string in the "VIDEOS_APP"
 * SharedPreferences file, under a key chosen for each instance. Every read deserializes the whole
 * array, and every change loads it, edits it in memory and writes the whole array back with
 * commit. Instances built with the same key therefore share one list.
 */
package br.org.seldenex.controller;

import android.content.Context;
import android.content.SharedPreferences;

import br.org.seldenex.model.VideoDetail;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreference {
    public static final String PREFS_NAME = "VIDEOS_APP";
    /**
     * Default key, replaced by the constructor argument.
     */
    public String LISTVIDEOS = "listvideos";


    /**
     * Each instance reads and writes the list stored under its own key.
     */
    public SharedPreference(String cantor){
        LISTVIDEOS = cantor;
    }

    public void storeVideos(Context context, List<VideoDetail> favorites) {
        // used for store arrayList in json format
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);
        editor.putString(LISTVIDEOS, jsonFavorites);
        // commit writes the change before returning, so a load straight after sees the new list.
        editor.commit();
    }

    public ArrayList<VideoDetail> loadFavorites(Context context) {
        // used for retrieving arraylist from json formatted string
        List<VideoDetail> listVideos = null;
        SharedPreferences settings;
        settings = context.getSharedPreferences(PREFS_NAME, 0);
        // When nothing is stored under the key, the method returns null rather than an empty list.
        if (settings.contains(LISTVIDEOS)) {
            String jsonFavorites = settings.getString(LISTVIDEOS, null);
            Gson gson = new Gson();
            VideoDetail[] favoriteItems = gson.fromJson(jsonFavorites, VideoDetail[].class);
            listVideos = Arrays.asList(favoriteItems);
            // The result is copied into an ArrayList because Arrays.asList is fixed-size; without
            // the copy, the add in addList would throw UnsupportedOperationException.
            listVideos = new ArrayList<VideoDetail>(listVideos);
        }
        return (ArrayList<VideoDetail>) listVideos;
    }

    /**
     * Returns the video at index in the stored list, or null without a stored list. It throws
     * IndexOutOfBoundsException when out of range.
     */
    public VideoDetail loadVideo(Context context, int index) {
        // used for retrieving one video from json formatted string
        List<VideoDetail> listVideos = null;
        VideoDetail video = null;
        SharedPreferences settings;
        settings = context.getSharedPreferences(PREFS_NAME, 0);
        if (settings.contains(LISTVIDEOS)) {
            String jsonFavorites = settings.getString(LISTVIDEOS, null);
            Gson gson = new Gson();
            VideoDetail[] favoriteItems = gson.fromJson(jsonFavorites, VideoDetail[].class);
            listVideos = Arrays.asList(favoriteItems);
            listVideos = new ArrayList<VideoDetail>(listVideos);
            video = listVideos.get(index);

        }
        return video;
    }


    public void addList(Context context, VideoDetail video) {
        List<VideoDetail> listVideos = loadFavorites(context);
        if (listVideos == null)
            listVideos = new ArrayList<VideoDetail>();
        // Appends without checking ids, so the same video can be stored more than once.
        listVideos.add(video);
        storeVideos(context, listVideos);
    }

    public void updateList(Context context, VideoDetail video) {
        List<VideoDetail> listVideos = loadFavorites(context);
        if (listVideos == null)
            listVideos = new ArrayList<VideoDetail>();
        // Replaces every entry whose id matches, not only the first. With no match the list is
        // rewritten unchanged, and when nothing was stored yet an empty array "[]" is written.
        for(int i = 0; i < listVideos.size(); i++){
            if (listVideos.get(i).getVideo_id().equals ( video.getVideo_id())){
                listVideos.set(i, video);
            }
        }
        storeVideos(context, listVideos);
    }

    public void removeList(Context context ) {
        ArrayList<VideoDetail> favorites = loadFavorites(context);
        if (favorites != null) {
            // Empties the list and stores "[]", so later loads return an empty list rather than
            // null; when nothing was stored, nothing is written.
            favorites.removeAll(favorites);
            storeVideos(context, favorites);
        }
    }

}
