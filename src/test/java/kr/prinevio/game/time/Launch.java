/*
 * Launches the intro the way a home screen would and prints what a user would see on it. print
 * walks the decor view tree depth first and writes each shown TextView's text to standard output.
 */
package kr.prinevio.game.time;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start, not a test: plain `mvn test` leaves it out, `mvn -q test -Dtest=Launch` runs it.
 * Robolectric stands in for the phone; this class does the launcher's part: it starts AC1_INTRO
 * on a phone-sized screen and prints the texts that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

    /** The phone's media info for the app's sounds; without it MediaPlayer.create returns null. */
    static void phoneSounds() {
        // Each data source reports a 500 ms duration and no preparation delay, so every sound the
        // app creates can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Test
    public void start() {
        phoneSounds();
        // An ACTION_MAIN intent with CATEGORY_LAUNCHER, the same one a launcher sends.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AC1_INTRO intro = Robolectric.buildActivity(AC1_INTRO.class, launcher).setup().get();
        print(intro.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false if the view or any of its ancestors is hidden, so hidden texts are
        // skipped; buttons are TextViews and print too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
