/*
 * Holds one tutorial step's settings and an ordered list of subtitles that is created only when
 * the first valid subtitle is added. computeDuration and findSubtitle both walk that list in
 * insertion order and treat a missing or empty list as having no subtitles. The list is not
 * exposed; it only grows through addSubtitle.
 */
package de.fendazo.sharedui.model;

import java.util.ArrayList;

public class TutorialStep {

    public enum MediaType {
        Image,
        Video
    }

    private String label;
    private int position;
    private String title;
    private int startTime;
    private int endTime;
    private ArrayList<TutorialSubtitle> subtitles;
    private MediaType mediaType;
    private boolean skippable;

    public TutorialStep() {

    }


    /**
     * Rejects null subtitles and those that fail isValid, which needs non-empty text and a
     * duration of at least 0. Duplicates are accepted, and the result reports whether the subtitle
     * was stored.
     */
    public boolean addSubtitle(TutorialSubtitle sb) {
        if (sb == null || !sb.isValid()) return false;
        if (subtitles == null) {
            subtitles = new ArrayList<>();
        }
        subtitles.add(sb);
        return true;
    }

    /**
     * Sums every subtitle's duration and adds only the delay of the final subtitle. For example,
     * durations 2000 and 3000 with a last delay of 500 give 5500. With no subtitles the result is
     * 0.
     */
    public long computeDuration () {

        if (!hasSubtitles()) return 0;

        long duration = 0;
        for (TutorialSubtitle ts : subtitles) {
            duration += ts.getDuration();
            // Add the delay of the last subtitle.
            if (subtitles.indexOf(ts) == (subtitles.size() - 1)) {
                duration += ts.getDelay();
            }
        }
        return duration;
    }

    public String getLabel() {
        return label;
    }

    public int getPosition() {
        return position;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getTitle() {
        return title;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public boolean hasSubtitles() {
        return subtitles != null && !subtitles.isEmpty();
    }

    public boolean isSkippable() {
        return skippable;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * The window runs from refTime minus minTime to refTime plus maxTime, both ends included. With
     * refTime 5000, minTime 1000 and maxTime 500, durations from 4000 to 5500 match.
     */
    private boolean matchesSubtitle(long refTime, int minTime, int maxTime, TutorialSubtitle sb) {
        return isWithin(refTime - minTime, refTime + maxTime, sb.getDuration());
    }

    /**
     * Returns the first subtitle in insertion order whose duration falls in the window. It returns
     * null when there is no match or there are no subtitles.
     */
    public TutorialSubtitle findSubtitle(long time, int minTime, int maxTime) {

        if (!hasSubtitles()) return null;

        for (TutorialSubtitle sb : subtitles) {
            if (matchesSubtitle(time, minTime, maxTime, sb)) {
                return sb;
            }
        }

        return null;
    }

    /**
     * A duration equal to either bound counts as inside the window.
     */
    private boolean isWithin(long minTime, long maxTime, long duration) {
        return duration >= minTime && duration <= maxTime;
    }
}
