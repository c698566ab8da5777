/*
 * Runs the intro screen: it loops a background track, plays a click effect, sends the start button
 * to the play screen and sends the sound button to the settings screen. The track lives in the
 * static mp, which all instances share. Pausing, destroying, pressing either button or returning
 * with music off stops, releases and nulls it, and onStart or onActivityResult rebuilds it when
 * needed. Both sound switches are the "bgm" and "effect" flags in the "DATA" preferences, which
 * default to on.
 */
package kr.prinevio.game.time;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AC1_INTRO extends Activity {

    /**
     * Static, so the player is held by the class rather than by one activity instance; null means
     * no track is prepared, and every release path resets it to null so the next start path knows
     * to create one.
     */
    private static MediaPlayer mp = null;
    private SoundPool sound_pool;
    private int sound_click;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac1);

        // Hardware volume keys adjust the music stream, the same stream both the track and the
        // effect pool play on.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        // Screens shorter than 480 pixels, such as a 320-pixel-high one, get a one-button dialog
        // whose button finishes the activity; the rest of onCreate still runs, so music and
        // buttons are set up behind the dialog.
        if (480 > height) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("지원되지 않는 해상도 입니다.");

            alert.setNeutralButton("종료", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            });

            alert.show();
        }

        if (mp == null) {
            mp = MediaPlayer.create(this, R.raw.bg_intro);
        }

        sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        sound_click = sound_pool.load(this, R.raw.click, 1);

        btnsSet();
        versionSet();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Music starts only while the flag is on; with it off, the player onCreate prepared stays
        // silent.
        if (isBgm()) {
            if (BuildConfig.DEBUG)
                Log.d("", "abc 배경재생 허용");
            // mp is null here after onPause released it, so coming back from another screen
            // rebuilds the player.
            if (mp == null) {
                if (BuildConfig.DEBUG)
                    Log.d("", "abc 배경새로생성");
                mp = MediaPlayer.create(this, R.raw.bg_intro);
            }
            mp.setVolume(0.7f, 0.7f);
            mp.setLooping(true);
            mp.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A stopped MediaPlayer cannot simply be started again, so it is released and dropped, and
        // onStart builds a new one.
        if (null != mp) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    public void onDestroy() {
        if (BuildConfig.DEBUG)
            Log.d("", "abc onDestroy()");
        super.onDestroy();
        // The effect pool belongs to this instance and is released only here, so playSound must
        // not run after onDestroy.
        sound_pool.release();

        if (null != mp) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    /**
     * Reached when the settings screen closes; requestCode and resultCode are not checked, so the
     * current music flag is simply re-applied: off releases any player, on rebuilds one if needed
     * and starts it looping.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isBgm()) {
            if (null != mp) {
                mp.stop();
                mp.release();
                mp = null;
            }
        } else {
            if (mp == null) {
                if (BuildConfig.DEBUG)
                    Log.d("", "abc 배경새로생성");
                mp = MediaPlayer.create(this, R.raw.bg_intro);
            }
            mp.setVolume(0.7f, 0.7f);
            mp.setLooping(true);
            mp.start();
        }
    }

    /**
     * Reads the flag fresh on every call, so a value committed by the settings screen is seen at
     * once; a missing key counts as on.
     */
    private boolean isBgm() {
        return getSharedPreferences("DATA", Activity.MODE_PRIVATE).getBoolean("bgm", true);
    }

    private boolean isEffect() {
        return getSharedPreferences("DATA", Activity.MODE_PRIVATE).getBoolean("effect", true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item 1, the only entry added in onCreateOptionsMenu, closes the screen; every item
        // reports the event as handled.
        switch (item.getItemId()) {
            case 1:
                finish();
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, 1, "종료").setIcon(null);
        return true;
    }

    /**
     * Plays the loaded sample once (loop 0) at normal rate (1.0) and priority 0, and does nothing
     * while the effect flag is off.
     */
    public void playSound(int wav) {
        if (isEffect()) {
            AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            int mdVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            sound_pool.play(wav, 1, mdVolume, 0, 0, 1);
        }
    }

    private void versionSet() {
        TextView ver = findViewById(R.id.ver);
        try {
            // If the package lookup fails, the text view keeps its layout text and only a stack
            // trace is printed.
            PackageInfo pi = getPackageManager().getPackageInfo(getApplicationInfo().packageName, 0);
            ver.setText("v " + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void btnsSet() {
        Button startBtn1 = findViewById(R.id.start1);
        startBtn1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN does anything, so one press starts at most one screen.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 음악 정지
                    if (null != mp) {
                        // The intro track is released before leaving; onStart builds it again when
                        // this screen comes back.
                        mp.stop();
                        mp.release();
                        mp = null;
                    }

                    // 사운드 재생
                    playSound(sound_click);

                    // 저장 데이터 읽기
                    SharedPreferences pref = getSharedPreferences("DATA", Activity.MODE_PRIVATE);
                    boolean isPlay = pref.getBoolean("isplay", false);

                    // Only a saved game whose level is not 1 offers a choice; level 1 or no saved
                    // game opens the play screen at once.
                    if (isPlay) {
                        // 저장된 레벨이 1이 아닐 경우
                        if (1 != getSharedPreferences("DATA", Activity.MODE_PRIVATE).getInt("level", 1)) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(AC1_INTRO.this);
                            alert.setMessage("레벨을 이어 진행 하시겠습니까?");

                            // The button label includes the saved level, so level 3 shows 3 in its
                            // text; choosing it starts the play screen and leaves the stored level
                            // as it is.
                            alert.setNeutralButton("레벨 " + pref.getInt("level", 1) + "  이어진행",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                            Intent intent = new Intent(AC1_INTRO.this,
                                                    AC2_PLAY.class);
                                            startActivity(intent);
                                        }
                                    });
                            alert.setNegativeButton("새로시작",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                            SharedPreferences pref = getSharedPreferences("DATA",
                                                    Activity.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = pref.edit();
                                            editor.putInt("level", 1);
                                            // commit writes synchronously, so level 1 is stored
                                            // before the play screen starts.
                                            editor.commit();

                                            Intent intent = new Intent(AC1_INTRO.this,
                                                    AC2_PLAY.class);
                                            startActivity(intent);
                                        }
                                    });
                            alert.show();
                        } else {
                            // 저장된 레벨이 1이면
                            Intent intent = new Intent(AC1_INTRO.this, AC2_PLAY.class);
                            startActivity(intent);
                        }
                    } else {
                        // 플레이어 정보가 존재하지 않음
                        Intent intent = new Intent(AC1_INTRO.this, AC2_PLAY.class);
                        startActivity(intent);
                    }
                }
                // Returning true consumes every touch event, so the button's own click handling
                // never runs; all the work happens on ACTION_DOWN above.
                return true;
            }
        });

        Button soundBtn = findViewById(R.id.sound);
        soundBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playSound(sound_click);
                    // The track is released before settings open; onActivityResult decides
                    // afterwards whether to rebuild it.
                    if (null != mp) {
                        mp.stop();
                        mp.release();
                        mp = null;
                    }

                    Intent intent = new Intent(AC1_INTRO.this, Setting.class);
                    startActivityForResult(intent, 1);
                }
                // Returning false leaves the event to the button's default handling, unlike the
                // start button.
                return false;
            }
        });
    }
}
