/*
 * Holds one video's fields. ListVideoLoader fills them in two steps, search result first and then
 * statistics and duration, and SharedPreference stores them per search term.
 */
package br.org.seldenex.model;

/**
 * One video of a search. The counts are decimal integer strings and the duration is in seconds.
 */
public class VideoDetail {
    private String video_id;
    private String title;
    private String icon_url;
    private String viewCount;
    /**
     * Seconds as a decimal string, e.g. "3725" for one hour, two minutes and five seconds.
     */
    private String duration;
    /**
     * The favorite count as a decimal string, "0" when the API response omits it.
     */
    private String favorite;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }
}
