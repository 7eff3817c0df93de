package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Date;

/**
 * Stand-in for Play Services' ad request (no ad service here): the targeting values that its
 * Builder was given, kept in a Bundle that the loaders write to the log.
 */
public class AdRequest {
    private final Bundle values;

    AdRequest(Builder builder) {
        values = builder.values.deepCopy();
    }

    @Override
    public String toString() {
        return values.toString();
    }

    public static class Builder {
        private final Bundle values = new Bundle();

        public Builder a(Date birthday) {
            values.putSerializable("birthday", birthday);
            return this;
        }

        public Builder a(int gender) {
            values.putInt("gender", gender);
            return this;
        }

        public Builder a(String keyword) {
            return add("keywords", keyword);
        }

        public Builder a(Location location) {
            values.putParcelable("location", location);
            return this;
        }

        public Builder b(String testDevice) {
            return add("testDevices", testDevice);
        }

        /**
         * Whether the request is to be treated as directed at children.
         */
        public Builder a(boolean childDirected) {
            values.putBoolean("childDirected", childDirected);
            return this;
        }

        /**
         * The extras for the given mediation adapter class.
         */
        public Builder a(Class<?> adapter, Bundle extras) {
            values.putBundle(adapter.getName(), extras);
            return this;
        }

        public AdRequest a() {
            return new AdRequest(this);
        }

        private Builder add(String key, String value) {
            ArrayList<String> list = values.getStringArrayList(key);
            if (list == null) {
                list = new ArrayList<String>();
                values.putStringArrayList(key, list);
            }
            list.add(value);
            return this;
        }
    }
}
