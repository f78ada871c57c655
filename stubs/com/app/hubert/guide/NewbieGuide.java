/*
 * Stands in for NewbieGuide (com.app.hubert.guide, not served on Maven Central): guide pages laid
 * over an activity's content, each page a layout with its highlighted views cut out of a dark mask;
 * a tap goes to the next page. A label is shown at most setShowCounts times (counted in
 * SharedPreferences "NewbieGuide") unless alwaysShow(true).
 */
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.core.GuideLayout;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    static final String PREFS = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;
        private int showCounts = 1;
        private boolean alwaysShow;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setShowCounts(int showCounts) {
            this.showCounts = showCounts;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public void show() {
            if (pages.isEmpty()) {
                return;
            }
            String key = label != null ? label : activity.getClass().getName();
            SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            int shown = sp.getInt(key, 0);
            if (!alwaysShow && shown >= showCounts) {
                return;
            }
            sp.edit().putInt(key, shown + 1).apply();
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(new GuideLayout(activity, pages),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
