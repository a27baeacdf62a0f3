/*
 * Counts down a game-time allowance in whole seconds and calls a listener when it runs out. A
 * daemon Timer only posts message 1 each second to a main-looper Handler, and that Handler runs
 * tick, so the count itself changes on the main thread. startCountdown stores the listener and the
 * length but leaves the count paused; togglePause alternately starts and stops it.
 */
package app.timer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xy.sdk.mysdk.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 游戏计时：每秒计时一次，时间用完后回调timeOver
 */
public class CountdownTimer {
    private static final CountdownTimer instance = new CountdownTimer();
    public Timer timer;
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Ticks that arrive while paused are dropped, so messages queued before a pause never
            // count.
            if (msg.what == 1 && state == 0) {
                tick();
            } else if (msg.what == 3) {
                LogUtil.w("countdown left=" + secondsLeft + "s");
            }
        }
    };
    private TimeOutListener listener;
    private int durationMinutes;
    private int secondsLeft;
    private int state = 1;// 0 计时中，1 暂停

    public interface TimeOutListener {
        void timeOver();
    }

    public static CountdownTimer getInstance() {
        return instance;
    }

    public void startCountdown(Context context, int minutes, TimeOutListener timeOutListener) {
        if (timer != null) {
            timer.cancel();
        }
        listener = timeOutListener;
        updateState(1);
        setDurationMinutes(minutes);
    }

    public void togglePause() {
        if (state == 1) {
            updateState(0);
            // The first tick comes after one second, then one per second; being a daemon thread,
            // it does not keep the process alive.
            timer = new Timer(true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            }, 1000, 1000);
        } else {
            timer.cancel();
            updateState(1);
            handler.sendEmptyMessage(3);
        }
    }

    public void updateState(int state) {
        this.state = state;
    }

    public void setDurationMinutes(int minutes) {
        durationMinutes = minutes;
        secondsLeft = minutes * 60;
    }

    private void tick() {
        // With 1 minute, secondsLeft starts at 60 and the 60th tick reaches 0. The count is
        // refilled before timeOver runs, and startCountdown must have set the listener first.
        if (--secondsLeft <= 0) {
            timer.cancel();
            updateState(1);
            secondsLeft = durationMinutes * 60;
            listener.timeOver();
        }
    }
}
