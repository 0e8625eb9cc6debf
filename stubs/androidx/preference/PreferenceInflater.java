// Stands in for androidx.preference's PreferenceInflater: builds preferences from an XML resource by tag
// (PreferenceScreen, ListPreference, SwitchPreference).
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

public class PreferenceInflater {

    private final Context context;

    public PreferenceInflater(Context context, PreferenceManager manager) {
        // The manager is ignored, whereas the library attaches a newly inflated XML root to it.
        this.context = context;
    }

    /** The XML's root element merges into a given root. */
    public PreferenceGroup inflate(XmlPullParser parser, PreferenceGroup root) {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        Deque<Preference> open = new ArrayDeque<>();
        try {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.END_TAG) {
                    open.pop();
                } else if (type == XmlPullParser.START_TAG) {
                    Preference preference = create(parser.getName(), attrs);
                    if (open.isEmpty()) {
                        if (root == null) {
                            root = (PreferenceGroup) preference;
                        }
                        preference = root;
                    } else {
                        ((PreferenceGroup) open.peek()).children.add(preference);
                    }
                    open.push(preference);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new InflateException(parser.getPositionDescription() + ": " + e.getMessage(), e);
        }
        return root;
    }

    private Preference create(String tag, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Preference.ATTRS);
        try {
            // Knows only these three tags, whereas the library builds any preference class that
            // the tag names.
            switch (tag) {
                case "PreferenceScreen":
                    return new PreferenceScreen(context, a);
                case "ListPreference":
                    return new ListPreference(context, a);
                case "SwitchPreference":
                    return new SwitchPreference(context, a);
                default:
                    throw new InflateException("Unknown preference " + tag);
            }
        } finally {
            a.recycle();
        }
    }
}
