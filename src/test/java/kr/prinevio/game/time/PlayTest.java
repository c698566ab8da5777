/*
 * Drives AC2_PLAY through a won round, a lost round and a round interrupted by pause, checking the
 * texts on screen and the level stored in "DATA". Touches are dispatched straight to the views
 * without idling, so the round clock moves only through idleFor. The controller is kept so the
 * pause test can pause the same activity it built.
 */
package kr.prinevio.game.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PlayTest {

    /**
     * Kept so that leavingEndsTheRound can pause the activity that openWithLevel built.
     */
    private ActivityController<AC2_PLAY> play;

    private AC2_PLAY openWithLevel(int level) {
        // Robolectric's running frames advance its clock; a phone's do not.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        // The level is written before the activity is built so that onCreate reads it.
        data().edit().putInt("level", level).commit();
        play = Robolectric.buildActivity(AC2_PLAY.class).setup();
        return play.get();
    }

    private static SharedPreferences data() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("DATA", Activity.MODE_PRIVATE);
    }

    private static void touch(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            // No looper idle happens between touches, so no tick can run during a burst of taps.
            activity.findViewById(id).dispatchTouchEvent(
                    MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void clearingAndLosingRounds() {
        AC2_PLAY game = openWithLevel(2);
        SharedPreferences data = data();
        assertEquals("2", text(game, R.id.level));
        assertTrue(data.getBoolean("isplay", false));

        touch(game, R.id.start, 1);
        assertEquals("10", text(game, R.id.timer));
        assertEquals("20", text(game, R.id.clickcount));
        // 19 of the 20 taps leave a count of 1, so level 2 is still stored.
        touch(game, R.id.gom, 19);
        assertEquals(2, data.getInt("level", 0));
        // The twentieth tap clears the level and stores 3.
        touch(game, R.id.gom, 1);
        assertEquals(3, data.getInt("level", 0));
        assertEquals("3", text(game, R.id.level));
        // The win text is kept to tell it apart from the timeout text without matching the exact
        // wording.
        String won = text(game, R.id.detail);

        touch(game, R.id.start, 1);
        touch(game, R.id.gom, 29);
        // Level 3 needs 30 taps; after 29, ten seconds of ticks bring the timer to 0 and end the
        // round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("0", text(game, R.id.timer));
        String lost = text(game, R.id.detail);
        assertTrue(!lost.isEmpty() && !lost.equals(won));
        // A tap after the timeout is ignored, and the next start sets the count to 30 because the
        // level is still 3.
        touch(game, R.id.gom, 1);
        assertEquals(3, data.getInt("level", 0));
        touch(game, R.id.start, 1);
        assertEquals("30", text(game, R.id.clickcount));
    }

    @Test
    public void leavingEndsTheRound() {
        AC2_PLAY game = openWithLevel(1);
        touch(game, R.id.start, 1);
        play.pause();
        // Pausing removed the queued tick, so ten idle seconds leave the timer at its starting
        // "10".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("10", text(game, R.id.timer));
        // Ten taps would clear level 1 during a running round; after pause they change nothing.
        touch(game, R.id.gom, 10);
        assertEquals(1, data().getInt("level", 0));
    }
}
