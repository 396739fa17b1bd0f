/*
 * Stores one subtitle's text, timing, enabled flag and link listener. Text is turned into HTML
 * line breaks when set. getStyledText parses it lazily into spannable text and caches the result
 * until setText clears the cache. Links in that text are rewired so a click reaches the subtitle's
 * listener instead of the default link handling.
 */
package de.fendazo.sharedui.model;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

public class TutorialSubtitle {

    private long duration;
    private long delay;
    private String text;
    private boolean enabled;
    private IListener listener;
    /**
     * Cache filled by getStyledText and reset by setText.
     */
    private SpannableStringBuilder styledText;

    /**
     * Text stays null here, so isValid is false until text is set.
     */
    public TutorialSubtitle() {

        this.enabled = true;
        this.delay = 0;
    }

    public long getDuration() {
        return duration;
    }

    public long getDelay() {
        return delay;
    }

    public IListener getListener() {
        return listener;
    }

    /**
     * Builds the styled text on the first call and caches it. If the build throws, the error is
     * swallowed and null is returned; because the cache stays null, the next call tries again.
     * Empty text also yields null.
     */
    public SpannableStringBuilder getStyledText() {

        if (this.styledText == null) {
            try {
                this.styledText = LinkBuilder.build(this);
            } catch (Exception e) {
                // ignore.
            }
        }
        return this.styledText;
    }

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A zero duration still counts as valid; only negative durations and null or empty text fail.
     */
    public boolean isValid() {
        return !(TextUtils.isEmpty(getText()) || getDuration() < 0);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    static class LinkBuilder {

        /**
         * Parses the text in legacy HTML mode and swaps each URLSpan for one that calls the
         * subtitle's listener. The new span keeps the same start, end and flags.
         */
        static SpannableStringBuilder build(final TutorialSubtitle subtitle) throws Exception {

            if (subtitle == null) return null;

            String text = subtitle.getText();
            if (TextUtils.isEmpty(text)) return null;

            CharSequence sp = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);

            SpannableStringBuilder buf = new SpannableStringBuilder(sp);
            // The spans are collected before the loop, so spans added inside it are not visited
            // again.
            URLSpan[] spl = buf.getSpans(0, sp.length(), URLSpan.class);
            for(URLSpan span : spl) {
                int sl = buf.getSpanStart(span);
                int sr = buf.getSpanEnd(span);
                int sf = buf.getSpanFlags(span);
                final String url = span.getURL();
                URLSpan clickable = new URLSpan(span.getURL()) {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at click time, so a listener assigned after the
                        // text was built is still used.
                        if (subtitle.getListener() != null) {
                            subtitle.getListener().onLinkClicked(subtitle, url);
                        }
                    }
                };
                // The new span is attached before the old one is removed, so the link range and
                // styling stay in place.
                buf.setSpan(clickable, sl, sr, sf);
                buf.removeSpan(span);
            }

            return buf;
        }
    }

    /**
     * The subtitle will initially be enabled and with no delay by default.
     */
    public TutorialSubtitle(String text, long duration) {

        // Runs the default constructor first so enabled and the zero delay are set.
        this();
        this.setText(text);
        this.duration = duration;
    }

    /**
     * Real newline characters and literal backslash-n sequences both become <br/>, because HTML
     * parsing would otherwise collapse them; "a\nb" becomes "a<br/>b". A null argument throws
     * NullPointerException from replaceAll.
     */
    public void setText(String text) {
        this.text = text.replaceAll("\n", "<br/>");
        this.text = this.text.replaceAll("\\\\n", "<br/>");
        // Reset.
        this.styledText = null;
    }

    // Listener

    public interface IListener {
        void onLinkClicked(TutorialSubtitle sb, String url);
    }
}
