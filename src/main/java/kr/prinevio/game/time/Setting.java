/*
 * Shows a sound-settings dialog over an untitled activity and lets the player flip the "effect"
 * and "bgm" flags in the "DATA" preferences. onCreate only prepares the click sound and posts an
 * empty message. uiHandler then builds the two toggle buttons and the dialog on the main thread
 * and stores the shown dialog in dig. Pausing, pressing back or tapping the close button dismisses
 * the dialog and finishes the activity, handing control back to the screen that started it.
 */
package kr.prinevio.game.time;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Setting extends Activity {

    private SoundPool sound_pool;
    private int sound_click;

    private AlertDialog.Builder alert = null;
    /**
     * Null until handleMessage shows the dialog, hence the null checks in onPause and
     * onBackPressed.
     */
    private AlertDialog dig = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        sound_click = sound_pool.load(this, R.raw.click, 1);

        // The message carries no data; it only defers building the dialog until the handler runs
        // after onCreate returns.
        uiHandler.sendMessage(new Message());
    }

    // 설정 핸들러
    final Handler uiHandler = new Handler() {
        
        @Override
        public void handleMessage(Message message) {

            alert = new AlertDialog.Builder(Setting.this);
            alert.setTitle("음 향 설 정");

            LinearLayout ll = new LinearLayout(Setting.this);
            ll.setOrientation(LinearLayout.VERTICAL);

            ll.setPadding(50, 20, 50, 20);

            // 설정 데이터
            final SharedPreferences pref = getSharedPreferences("DATA", Activity.MODE_PRIVATE);


            // 음악
            final Button bgm = new Button(Setting.this);
            bgm.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink));

            bgm.setTextColor(Color.WHITE);

            // Labels read the flag with a default of on, matching the intro screen, so both show
            // as on before any toggle has been saved.
            bgm.setText("배경음 " + (pref.getBoolean("bgm", true) ? "켜짐" : "꺼짐"));
            bgm.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        playSound(sound_click);

                        try {
                            SharedPreferences pref = getSharedPreferences("DATA", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            // Each press inverts the stored flag and commits it synchronously, so
                            // the intro screen's next read sees the new value; any exception is
                            // swallowed and the flag is left unchanged.
                            editor.putBoolean("bgm", !pref.getBoolean("bgm", true));
                            editor.commit();
                        } catch (Exception e) {
                        }

                        // The label is rebuilt from the preferences after the write, so it shows
                        // whatever value was actually stored.
                        bgm.setText("배경음 " + (pref.getBoolean("bgm", true) ? "켜짐" : "꺼짐"));
                    }
                    return true;
                }
            });

            // 라벨
            TextView temp = new TextView(Setting.this);
            // A blank text view used only as a spacer between the two buttons.
            temp.setText(" ");

            // 이펙트
            final Button effect = new Button(Setting.this);
            effect.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink));
            effect.setText("효과음 " + (pref.getBoolean("effect", true) ? "켜짐" : "꺼짐"));
            effect.setTextColor(Color.WHITE);

            effect.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        playSound(sound_click);

                        try {
                            SharedPreferences pref = getSharedPreferences("DATA", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putBoolean("effect", !pref.getBoolean("effect", true));
                            editor.commit();
                        } catch (Exception e) {
                        }

                        effect.setText("효과음 " + (pref.getBoolean("effect", true) ? "켜짐" : "꺼짐"));
                    }
                    return true;
                }
            });

            // Effect button on top, then the spacer, then the music button.
            ll.addView(effect);
            ll.addView(temp);
            ll.addView(bgm);

            alert.setView(ll);
            // Not cancelable, so back and outside touches do not dismiss the dialog; the close
            // button or pausing the activity ends it.
            alert.setCancelable(false);

            alert.setPositiveButton("닫기", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    playSound(sound_click);
                    dig.dismiss();
                    finish();
                }
            });

            // show throws BadTokenException when the activity's window is no longer valid, for
            // example if it finished before the message ran; the activity then just finishes.
            try {
                dig = alert.show();
            } catch (WindowManager.BadTokenException e) {
                finish();
            }
        }
    };
    
    // 효과음
    public void playSound(int wav) {
        // Same gate as the intro screen: the sample plays once at normal rate only while the
        // effect flag is on, otherwise a debug log line is written.
        if (!getSharedPreferences("DATA", Activity.MODE_PRIVATE).getBoolean("effect", true)) {
            if (BuildConfig.DEBUG) Log.d("", "abc 효과음 재생안함");
        } else {
            AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            int mdVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            sound_pool.play(wav, 1, mdVolume, 0, 0, 1);
        }
    }


    
    @Override
    public void onPause() {
        super.onPause();
        // Finishing on pause keeps the settings screen from staying in the background; dig is
        // dismissed first so its window does not outlive the activity.
        if (dig != null) dig.dismiss();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sound_pool.release();
    }

    @Override
    public void onBackPressed() {
        // Dismisses the dialog before finishing, the same order onPause uses.
        if (dig != null) dig.dismiss();
        finish();
    }
}
