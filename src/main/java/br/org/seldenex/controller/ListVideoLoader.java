/*
 * Builds a video list for each term of R.array.listsearchcantores. A background task first runs a
 * search request to collect the id, title and medium thumbnail of each hit, then fetches
 * statistics and duration for all ids in one request. Each finished list goes to the main thread
 * through publishProgress and is stored by SharedPreference under its term. A term whose requests
 * fail is logged and skipped, and the other terms continue.
 */
package br.org.seldenex.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.org.seldenex.R;
import br.org.seldenex.model.VideoDetail;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches from the YouTube Data API the videos of each search of R.array.listsearchcantores
 * (search, then the videos' details) and stores each list with SharedPreference. The address is
 * the system property youtube.api when set.
 */
public class ListVideoLoader {
    private static final String API = "https://www.googleapis.com/youtube/v3";
    private static final String KEY = "YOUR_API_KEY";
    private static final Pattern ISO_DURATION =
            Pattern.compile("P(?:(\\d+)D)?T?(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?");

    private Context context;

    public ListVideoLoader(Context context) {
        this.context = context;
    }

    /**
     * Fetches off the main thread. Each list is stored on the main thread.
     */
    public void setVideoYoutube() {
        final String[] searches = context.getResources().getStringArray(R.array.listsearchcantores);
        new AsyncTask<Void, Object, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                for (String search : searches) {
                    try {
                        // The term and its list travel together as the two progress values, and
                        // onProgressUpdate casts them back in the same order.
                        publishProgress(search, loadVideos(search));
                    } catch (Exception e) {
                        Log.e("ListVideoLoader", search, e);
                    }
                }
                return null;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onProgressUpdate(Object... values) {
                new SharedPreference((String) values[0]).storeVideos(context, (List<VideoDetail>) values[1]);
            }
        }.execute();
    }

    private List<VideoDetail> loadVideos(String search) throws Exception {
        // The property is read on each call, so setting youtube.api sends both requests to another
        // host.
        String api = System.getProperty("youtube.api", API);
        // Results are ordered by view count and capped at 50, which also limits the id list of the
        // second request to 50 entries.
        JSONArray items = get(api + "/search?part=snippet&order=viewcount&maxResults=50&q="
                + URLEncoder.encode(search, "UTF-8") + "&type=video&key=" + KEY).getJSONArray("items");

        // Maps each video id to its partly filled VideoDetail, so the details response, matched by
        // id, completes the same object.
        Map<String, VideoDetail> found = new HashMap<String, VideoDetail>();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject snippet = item.getJSONObject("snippet");
            VideoDetail video = new VideoDetail();
            video.setVideo_id(item.getJSONObject("id").getString("videoId"));
            video.setTitle(snippet.getString("title"));
            video.setIcon_url(snippet.getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
            found.put(video.getVideo_id(), video);
            // Joins the ids with commas, e.g. ids a, b, c become "a,b,c".
            ids.append(i == 0 ? "" : ",").append(video.getVideo_id());
        }

        List<VideoDetail> videos = new ArrayList<VideoDetail>();
        // With no hits the details request is skipped and an empty list is returned, and that
        // empty list is still stored for the term.
        if (found.isEmpty()) {
            return videos;
        }
        JSONArray details = get(api + "/videos?part=contentDetails,statistics&id=" + ids + "&key=" + KEY)
                .getJSONArray("items");
        // The result follows the order of the details response, and only videos that appear there
        // are added.
        for (int i = 0; i < details.length(); i++) {
            JSONObject detail = details.getJSONObject(i);
            VideoDetail video = found.get(detail.getString("id"));
            JSONObject statistics = detail.getJSONObject("statistics");
            // A missing count defaults to "0", so each stored count stays a decimal string.
            video.setViewCount(statistics.optString("viewCount", "0"));
            video.setFavorite(statistics.optString("favoriteCount", "0"));
            video.setDuration(String.valueOf(seconds(detail.getJSONObject("contentDetails").getString("duration"))));
            videos.add(video);
        }
        return videos;
    }

    /**
     * Turns an ISO 8601 duration such as "PT1H2M5S" into seconds (3725).
     */
    private static int seconds(String duration) {
        Matcher m = ISO_DURATION.matcher(duration);
        // A duration the pattern cannot match, such as "P1W", counts as 0 seconds.
        if (!m.matches()) {
            return 0;
        }
        int[] unit = {86400, 3600, 60, 1};
        int total = 0;
        // Groups 1 to 4 hold days, hours, minutes and seconds, and an absent group adds nothing.
        // For "PT1H30M" this gives 3600 + 30 * 60 = 5400.
        for (int i = 0; i < 4; i++) {
            if (m.group(i + 1) != null) {
                total += Integer.parseInt(m.group(i + 1)) * unit[i];
            }
        }
        return total;
    }

    private static JSONObject get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 becomes an IOException, which setVideoYoutube logs for
            // that term only.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
