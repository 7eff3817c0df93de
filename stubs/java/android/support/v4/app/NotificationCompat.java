package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the support library's NotificationCompat: Builder and the two styles hand on to
 * the framework's Notification.Builder and styles.
 */
public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setColor(int argb) {
            builder.setColor(argb);
            return this;
        }

        public Builder setStyle(Style<?> style) {
            builder.setStyle(style.style);
            return this;
        }

        public Notification build() {
            return builder.build();
        }

        /**
         * Whether a tap on the notification dismisses it.
         */
        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /**
         * The priority, one of Notification's PRIORITY_ values.
         */
        public Builder setPriority(int priority) {
            builder.setPriority(priority);
            return this;
        }
    }

    /**
     * A framework style that a Builder hands on.
     */
    public abstract static class Style<S extends Notification.Style> {
        final S style;

        Style(S style) {
            this.style = style;
        }
    }

    public static class BigTextStyle extends Style<Notification.BigTextStyle> {

        public BigTextStyle() {
            super(new Notification.BigTextStyle());
        }

        // The text shown when the notification is expanded.
        public BigTextStyle bigText(CharSequence text) {
            style.bigText(text);
            return this;
        }
    }

    public static class BigPictureStyle extends Style<Notification.BigPictureStyle> {

        public BigPictureStyle() {
            super(new Notification.BigPictureStyle());
        }

        // The title, summary and picture show when the notification is expanded.
        public BigPictureStyle setBigContentTitle(CharSequence title) {
            style.setBigContentTitle(title);
            return this;
        }

        public BigPictureStyle setSummaryText(CharSequence summary) {
            style.setSummaryText(summary);
            return this;
        }

        public BigPictureStyle bigPicture(Bitmap picture) {
            style.bigPicture(picture);
            return this;
        }
    }
}
