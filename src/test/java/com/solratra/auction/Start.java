/*
 * The start: opens a screen under Robolectric against the backend stand-in, prints the texts on
 * it and writes a PNG of it to target/screen.png. The screen is MainActivity unless the property
 * screen names another activity (a class name under com.solratra.auction). See README.md.
 */
package com.solratra.auction;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;

import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Start.ShadowEmptyFlipper.class)
public class Start extends Host {
    /**
     * Robolectric's ViewAnimator shadow divides by the child count when it turns: the home tab's
     * notice strip, empty until a round ends, would crash the start on its first tick. An empty
     * flipper has nothing to turn, as on a phone.
     */
    @Implements(ViewAnimator.class)
    public static class ShadowEmptyFlipper extends ShadowViewAnimator {
        @RealObject
        private ViewAnimator flipper;

        @Override
        @Implementation
        protected void showNext() {
            if (flipper.getChildCount() > 0) {
                super.showNext();
            }
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String screen = System.getProperty("screen", "ui.MainActivity");
        Activity activity = launch((Class<Activity>) Class.forName("com.solratra.auction." + screen));
        long end = System.currentTimeMillis() + 3000;
        // The screen's clock runs along with the real one, so that its countdowns go as on a phone.
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return System.currentTimeMillis() > end;
        });
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: target/screen.png");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            System.out.println(Jsoup.parse(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data).text());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
