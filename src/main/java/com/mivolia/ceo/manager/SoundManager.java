/*
 * Plays an alert sound, picked by integer type, with a vibration, through a lazily created
 * singleton. init must supply a Context before play runs. Each play releases the previous
 * SoundPool, builds a one-stream pool on the ring stream and loads the raw resource for the type.
 * Playback starts only in the load-complete callback, which reads the loop count from the
 * ORDER_PUSH_ACTIVE preference. play and stop share the pool and streamID fields, and stop resets
 * both.
 */
package com.mivolia.ceo.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.mivolia.ceo.R;
import com.mivolia.ceo.common.Constants;
import com.mivolia.ceo.util.PrefsUtils;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoundManager {

    private static SoundManager soundManager;
    private Logger logger = LoggerFactory.getLogger(SoundManager.class);
    private SoundPool soundPool;
    private Context context;
    /**
     * Loop counts handed to SoundPool.play: -1 repeats until stopped and 0 plays once. ALERT_OFF
     * is a sentinel that is never passed to play and means stay silent.
     */
    private final int ALERT_INFINITE = -1;
    private final int ALERT_ONCE = 0;
    private final int ALERT_OFF = -10;
    /**
     * -1 means no stream was started; stop() stops a stream only when this is set.
     */
    private int streamID = -1;

    public static SoundManager getInstance() {
        if (soundManager == null) {
            soundManager = new SoundManager();
        }

        return soundManager;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Tears down any earlier pool first, so at most one alert pool exists at a time; the sound
     * itself starts asynchronously once the sample finishes loading.
     */
    public void play(int type) {
        try {
            stop();

            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            soundPool.load(context, getSoundRaw(type), 1);

            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                int loop = getLoop(type);
                if (ALERT_OFF == loop) {
                    return;
                }

                streamID = soundPool.play(sampleId, 1.0f, 1.0f, 0, loop, 1.0f);

                // The pattern waits 0 ms and then vibrates for 1000 ms; repeat index -1 makes it
                // run once, even when the sound loops.
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(new long[]{0, 1000}, -1);
            });

        } catch (Exception e) {
            logger.warn("play Error", e);
        }
    }

    /**
     * Maps the stored preference to a loop count. For example, a fail type with INFINITE stored
     * matches nothing in the else branch and falls through to ALERT_ONCE; an empty or unrecognised
     * value also ends as ALERT_ONCE.
     */
    private int getLoop(int type) {
        String pushActive = PrefsUtils.getString(context, "ORDER_PUSH_ACTIVE");
        if (StringUtils.isEmpty(pushActive)) {
            pushActive = "ONCE";
        }

        // new-order alerts (types 0-3) may repeat; other alerts play at most once
        if (type == Constants.CHUL_NEW || Constants.BAEMIN_NEW == type || Constants.YOGIYO_NEW == type || Constants.BDTONG_NEW == type) {
            if ("INFINITE".equals(pushActive)) {
                return ALERT_INFINITE;
            } else if ("ONCE".equals(pushActive)) {
                return ALERT_ONCE;
            } else if ("OFF".equals(pushActive)) {
                return ALERT_OFF;
            }
        } else {
            if ("ONCE".equals(pushActive)) {
                return ALERT_ONCE;
            } else if ("OFF".equals(pushActive)) {
                return ALERT_OFF;
            }
        }

        return ALERT_ONCE;
    }

    public void stop() {
        try {
            if (soundPool != null) {
                if (streamID != -1) {
                    soundPool.stop(streamID);
                }
                // Nulling the pool and resetting streamID lets the next play build a fresh pool
                // and turns later stop calls into no-ops.
                soundPool.release();
                soundPool = null;
                streamID = -1;
            }
        } catch (Exception e) {
            logger.warn("stop Error", e);
        }
    }

    /**
     * Any type other than the seven listed constants falls back to the chul_new sound.
     */
    private int getSoundRaw(int type) {
        if (type == Constants.CHUL_NEW) {
            return R.raw.chul_new;
        } else if (Constants.BAEMIN_NEW == type) {
            return R.raw.baemin_new;
        } else if (Constants.YOGIYO_NEW == type) {
            return R.raw.yogiyo_new;
        } else if (Constants.BDTONG_NEW == type) {
            return R.raw.bdtong_new;
        } else if (Constants.BAEMIN_FAIL == type) {
            return R.raw.baemin_fail;
        } else if (Constants.YOGIYO_FAIL == type) {
            return R.raw.yogiyo_fail;
        } else if (Constants.BDTONG_FAIL == type) {
            return R.raw.bdtong_fail;
        } else {
            return R.raw.chul_new;
        }
    }
}
