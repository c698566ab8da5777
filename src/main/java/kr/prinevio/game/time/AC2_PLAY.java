/*
 * Runs one level-based tapping round at a time and keeps the reached level in the "DATA"
 * preferences. onCreate loads the level and sets "isplay", then btnsSet wires the two buttons.
 * Start arms a round and posts the first tick to timerHandler, which counts down once a second by
 * re-posting itself. The isRound flag is shared by the handler and both listeners, and endRound is
 * the single way a round stops, whether by success, timeout or onPause.
 */
package kr.prinevio.game.time;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Play screen. It plays the level stored under "level" in the "DATA" preferences: a round gives
 * ten taps per level on gom within a 10 second countdown, and a cleared level stores the next one.
 */
public class AC2_PLAY extends Activity {

    /**
     * The handler subtracts one per tick, so a round lasts ten tick messages sent one second
     * apart.
     */
    private static final int ROUND_SECONDS = 10;
    /**
     * Multiplied by the level at start, so level 3 needs 30 taps.
     */
    private static final int CLICKS_PER_LEVEL = 10;

    private TextView levelView, timerView, clickView, detailView;

    private int level;
    private int timeLeft;
    private int clickCount;
    /**
     * Gates both touch listeners and the tick handler; only start sets it and only endRound clears
     * it.
     */
    private boolean isRound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac2);

        levelView = findViewById(R.id.level);
        timerView = findViewById(R.id.timer);
        clickView = findViewById(R.id.clickcount);
        detailView = findViewById(R.id.detail);

        // 저장 데이터 읽기, 이어진행 표시
        SharedPreferences pref = getSharedPreferences("DATA", Activity.MODE_PRIVATE);
        // A first run with nothing stored starts at level 1.
        level = pref.getInt("level", 1);
        levelView.setText(String.valueOf(level));
        SharedPreferences.Editor editor = pref.edit();
        // The flag is set as soon as the screen opens, before any round is played; commit writes
        // it synchronously.
        editor.putBoolean("isplay", true);
        editor.commit();

        btnsSet();
    }

    // 타이머 핸들러: 1초마다 남은 시간을 줄인다.
    final Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // A tick that arrives after the round ended changes nothing.
            if (!isRound)
                return;
            timeLeft--;
            timerView.setText(String.valueOf(timeLeft));
            // Starting from 10, the tenth tick leaves 0 and reports the failure; the stored level
            // is not touched on failure.
            if (timeLeft <= 0) {
                detailView.setText("시간 초과! 레벨 " + level + " 실패");
                endRound();
            } else {
                // Only one tick is ever queued, because each one schedules the next.
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Both buttons act only on ACTION_DOWN. Start begins a round when none runs; each touch on gom
     * during a round lowers the count, and at 0 the level is cleared.
     */
    private void btnsSet() {
        Button startBtn = findViewById(R.id.start);
        startBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without the !isRound check, a second press would reset the count and start a
                // second tick chain, halving the real round length.
                if (event.getAction() == MotionEvent.ACTION_DOWN && !isRound) {
                    isRound = true;
                    timeLeft = ROUND_SECONDS;
                    // Level 2 gives 20 taps.
                    clickCount = CLICKS_PER_LEVEL * level;
                    timerView.setText(String.valueOf(timeLeft));
                    clickView.setText(String.valueOf(clickCount));
                    detailView.setText("");
                    timerHandler.sendEmptyMessageDelayed(0, 1000);
                }
                // Returning true consumes every event on the button, not only ACTION_DOWN.
                return true;
            }
        });

        Button gomBtn = findViewById(R.id.gom);
        gomBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && isRound) {
                    clickCount--;
                    clickView.setText(String.valueOf(clickCount));
                    if (clickCount <= 0) {
                        // 레벨 성공: 다음 레벨 저장
                        level++;
                        SharedPreferences.Editor editor = getSharedPreferences("DATA",
                                Activity.MODE_PRIVATE).edit();
                        editor.putInt("level", level);
                        editor.commit();
                        levelView.setText(String.valueOf(level));
                        detailView.setText("성공! 레벨 " + level + " 도전");
                        // Stopping the timer here keeps a pending tick from reporting a timeout
                        // after the win.
                        endRound();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Both steps are needed: the flag blocks further taps and ticks, and removing what=0 messages
     * drops the queued tick.
     */
    private void endRound() {
        isRound = false;
        timerHandler.removeMessages(0);
    }

    /**
     * Leaving the screen ends a running round; the stored level stays.
     */
    @Override
    public void onPause() {
        super.onPause();
        endRound();
    }
}
