// Stand-in for Simple Facebook's Feed (not served here): the parts of a post to a Facebook feed.
package com.sromku.simple.fb.entities;

import android.os.Bundle;

public class Feed {

    private final Bundle bundle;

    private Feed(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public static class Builder {
        private final Bundle bundle = new Bundle();

        public Builder setName(String name) {
            bundle.putString("name", name);
            return this;
        }

        public Builder setCaption(String caption) {
            bundle.putString("caption", caption);
            return this;
        }

        public Builder setDescription(String description) {
            bundle.putString("description", description);
            return this;
        }

        public Builder setLink(String link) {
            bundle.putString("link", link);
            return this;
        }

        public Feed build() {
            return new Feed(bundle);
        }
    }
}
