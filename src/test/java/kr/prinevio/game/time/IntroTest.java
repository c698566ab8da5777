/*
 * Robolectric tests for AC1_INTRO and Setting on a 360x640 dp screen. They cover intro music, the
 * unsupported-resolution dialog, how the start button chooses between opening play and offering to
 * continue, the sound settings round trip and the exit menu. Each test builds a fresh intro
 * through intro(), after freshProcess has installed media info and cleared the static player. The
 * helpers send an ACTION_DOWN or a dialog click and then idle the main looper, so work posted by
 * the handlers has run before any assertion.
 */
package kr.prinevio.game.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class IntroTest {

    @Before
    public void freshProcess() {
        // Without this media info, MediaPlayer.create returns null in the intro.
        Launch.phoneSounds();
        // A new process starts with no intro player; the static one would outlive each test.
        ReflectionHelpers.setStaticField(AC1_INTRO.class, "mp", null);
    }

    private static MediaPlayer music() {
        // The static "mp" field is read by reflection; null means the intro currently holds no
        // player.
        return ReflectionHelpers.getStaticField(AC1_INTRO.class, "mp");
    }

    private static SharedPreferences data() {
        // This is the same "DATA" file that AC2_PLAY reads and writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("DATA", Activity.MODE_PRIVATE);
    }

    private static void touch(View view) {
        // Only a down event is sent, at coordinates 0,0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AC1_INTRO intro() {
        // setup() runs create, start and resume, so music and any dialog from onCreate already
        // exist.
        return Robolectric.buildActivity(AC1_INTRO.class).setup().get();
    }

    @Test
    public void introShowsVersionAndLoopsMusic() {
        AC1_INTRO intro = intro();
        assertEquals("v 1.0", ((TextView) intro.findViewById(R.id.ver)).getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(music().isPlaying());
        assertTrue(music().isLooping());
    }

    @Test
    public void introStaysSilentWithBgmOff() {
        // The flag is written before intro() so that onCreate reads it.
        data().edit().putBoolean("bgm", false).commit();
        intro();
        assertFalse(music().isPlaying());
    }

    @Test
    @Config(qualifiers = "w320dp-h400dp")
    public void smallScreenGetsClosingDialog() {
        AC1_INTRO intro = intro();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("지원되지 않는 해상도 입니다.", shadowOf(dialog).getMessage().toString());
        click(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void startWithoutSavedPlayOpensPlay() {
        AC1_INTRO intro = intro();
        touch(intro.findViewById(R.id.start1));
        // Opening play leaves no intro player behind.
        assertNull(music());
        assertEquals(AC2_PLAY.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startWithSavedLevelAsksToContinueOrRestart() {
        AC1_INTRO intro = intro();
        // The save is written after the intro was created, so the start touch reads the
        // preferences when it happens.
        data().edit().putBoolean("isplay", true).putInt("level", 3).commit();

        touch(intro.findViewById(R.id.start1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("레벨을 이어 진행 하시겠습니까?", shadowOf(dialog).getMessage().toString());
        // The neutral label includes the saved level, with two spaces before the last word.
        assertEquals("레벨 3  이어진행", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        click(dialog, AlertDialog.BUTTON_NEUTRAL);
        // Continuing keeps level 3 and opens play.
        assertEquals(3, data().getInt("level", 0));
        assertEquals(AC2_PLAY.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        touch(intro.findViewById(R.id.start1));
        // A second touch shows the dialog again, and the negative button resets the level to 1
        // before opening play.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, data().getInt("level", 0));
        assertEquals(AC2_PLAY.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soundSettingsToggleFlagsAndMusicFollows() {
        AC1_INTRO intro = intro();
        touch(intro.findViewById(R.id.sound));
        IntentForResult opened = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(Setting.class.getName(), opened.intent.getComponent().getClassName());
        // Setting is opened for a result with request code 1, the code that onActivityResult is
        // driven with below.
        assertEquals(1, opened.requestCode);

        Setting setting = Robolectric.buildActivity(Setting.class, opened.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("음 향 설 정", shadowOf(dialog).getTitle().toString());
        // Children 0 and 2 of the dialog's layout are the effect and background music buttons.
        LinearLayout buttons = (LinearLayout) shadowOf(dialog).getView();
        Button effect = (Button) buttons.getChildAt(0);
        Button bgm = (Button) buttons.getChildAt(2);
        assertEquals("배경음 켜짐", bgm.getText().toString());

        // Each touch flips the stored flag and relabels the button straight away.
        touch(bgm);
        assertEquals("배경음 꺼짐", bgm.getText().toString());
        assertFalse(data().getBoolean("bgm", true));
        touch(effect);
        assertEquals("효과음 꺼짐", effect.getText().toString());
        assertFalse(data().getBoolean("effect", true));
        // A second touch restores the flag, so the toggle works both ways.
        touch(effect);
        assertEquals("효과음 켜짐", effect.getText().toString());

        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(setting.isFinishing());
        // The two activities were built separately, so the result is delivered by hand; bgm is off
        // by then, and the intro drops its player.
        shadowOf(intro).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertNull(music());
    }

    @Test
    public void settingClosesOnBack() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Back both dismisses the settings dialog and finishes Setting.
        setting.onBackPressed();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void returningFromSettingsAppliesBgmFlag() {
        AC1_INTRO intro = intro();
        // The reference is kept because the intro clears the field when music stops.
        MediaPlayer playing = music();

        data().edit().putBoolean("bgm", false).commit();
        // With bgm off, the old player stops and the field becomes null; with bgm on, a new
        // playing player is created.
        intro.onActivityResult(1, Activity.RESULT_OK, null);
        assertFalse(playing.isPlaying());
        assertNull(music());

        data().edit().putBoolean("bgm", true).commit();
        intro.onActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(music().isPlaying());
    }

    @Test
    public void exitMenuClosesIntro() {
        AC1_INTRO intro = intro();
        // A RoboMenu gives onCreateOptionsMenu something to fill, and item 1 carries the exit
        // title.
        Menu menu = new RoboMenu(intro);
        intro.onCreateOptionsMenu(menu);
        assertEquals("종료", menu.findItem(1).getTitle().toString());
        shadowOf(intro).clickMenuItem(1);
        assertTrue(intro.isFinishing());
    }
}
