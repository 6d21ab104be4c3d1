/*
 * Builds a highlighted copy of a message's text for search results. A single shared instance,
 * created on the first getInstance call, scans a lower-cased copy of the text for the filter and
 * colours each match.
 */
package yang.hong3.com.ryimnew.util.pingyin;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import io.rong.imlib.model.MessageContent;

/**
 * Marks a search's text in the chat records it found.
 */
public class CharacterParser {
    private static CharacterParser instance;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The message's text with every occurrence of filter, in any case, coloured #0099ff.
     */
    public CharSequence getColoredChattingRecord(String filter, MessageContent content) {
        // A null content or a null text is treated as empty, so the result is never null.
        String text = content == null || content.getContent() == null ? "" : content.getContent();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (filter == null || filter.isEmpty()) {
            return builder;
        }
        // Matches are found in the lower-cased copy, but the spans are set on the original text,
        // so the original casing is shown.
        String lower = text.toLowerCase();
        String key = filter.toLowerCase();
        // Scanning resumes after each match, so matches never overlap: the filter aa in aaaa marks
        // 0–2 and 2–4.
        for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, i + key.length())) {
            // Each match needs its own span object; setting one shared span again would only move
            // it to the last match.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")), i, i + key.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
