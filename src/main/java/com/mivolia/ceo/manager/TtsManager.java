/*
 * Speaks an alert message, picked by integer type, in Korean after the default notification tone,
 * through a lazily created singleton. init starts the engine asynchronously; only its success
 * callback registers the tone as an earcon and installs the progress listener, so play stays
 * silent until isSuccess is set. If Korean is unavailable, play hands the alert to SoundManager
 * instead. Repetition comes from onDone, which calls play again while the stored type maps to
 * ALERT_INFINITE. stop breaks that cycle by resetting the shared type field, and it shares a lock
 * with onDone.
 */
package com.mivolia.ceo.manager;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.common.Constants;
import com.mivolia.ceo.util.PrefsUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TtsManager {

    private static TtsManager ttsManager;
    private Logger logger = LoggerFactory.getLogger(TtsManager.class);

    private TextToSpeech tts;
    private HashMap<String, String> hashMap;
    private HashMap<String, String> earconHashMap;
    private Bundle bundle;
    private Context context;
    private Cursor cursor;

    private final int ALERT_INFINITE = -1;
    private final int ALERT_ONCE = 0;
    private final int ALERT_OFF = -10;
    /**
     * Set only when the engine reports SUCCESS; play checks it and does nothing before then.
     */
    private boolean isSuccess = false;
    /**
     * Alert currently being spoken, read by onDone to decide whether to repeat; -1 means none, and
     * play skips negative types.
     */
    private int type = -1;

    public static TtsManager getInstance() {
        if (ttsManager == null) {
            ttsManager = new TtsManager();
        }

        return ttsManager;
    }

    public void init(Context context) {
        this.context = context;
        // Engine start is asynchronous, so the earcon and listener are registered here, after the
        // constructor has already returned.
        tts = new TextToSpeech(context, status -> {
            if (status == TextToSpeech.SUCCESS) {
                Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION); //get Ringtone Uri
                String path = getFilePath(context, uri); //get Ringtone File path

                tts.addEarcon("EARCON", new File(path));

                tts.setOnUtteranceProgressListener(progressListener);
                isSuccess = true;
            }
        });

        // Shared parameters for every earcon and utterance, sending the audio to the notification
        // stream.
        bundle = new Bundle();
        bundle.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_NOTIFICATION);
    }

    /**
     * Reads the DATA column of the first row the resolver returns for uri. It yields an empty
     * string when the cursor is null, has no rows or the query throws, and the finally block
     * closes the cursor on every path.
     */
    public String getFilePath(Context context, Uri uri) {
        String filePath = "";
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null) {
                return "";
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(column_index);
            }
        } catch (Exception e) {
            logger.warn("get Ringtone filePath Error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return filePath;
    }

    public void play(int type) {
        // Stopping first drops anything still queued, so a new alert replaces the old one instead
        // of queuing behind it.
        tts.stop();

        this.type = type;
        String message = context.getString(getTtsMessage(type));

        // this.type is stored before this check, so a negative type skips speaking and also leaves
        // onDone nothing to repeat.
        if (tts != null && isSuccess && type >= 0) {
            int loop = getLoop(type);
            if (ALERT_OFF == loop) {
                return;
            }

            int result = tts.setLanguage(Locale.KOREA);
            // Without Korean voice data, SoundManager plays the raw alert sound for the same type,
            // applying its own loop preference.
            if(result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                App.writeFirebaseLog("TTS불가능", null);
                SoundManager.getInstance().play(type);
            } else {
                // The earcon uses queue mode 0 (QUEUE_FLUSH) and the message uses QUEUE_ADD, so
                // the tone always comes just before the spoken text.
                tts.playEarcon("EARCON", 0, bundle, null);
                tts.speak(message, TextToSpeech.QUEUE_ADD, bundle, "");
            }
        }
    }

    /**
     * Synchronized with onDone so a repeat check cannot run between these steps. With type at -1,
     * getLoop takes the non-new branch and cannot return ALERT_INFINITE, which ends any repeat
     * cycle.
     */
    public synchronized void stop() {
        tts.stop();
        type = -1;
    }

    /**
     * Same mapping as SoundManager.getLoop: an empty or unrecognised value, or INFINITE for a
     * non-new type, gives ALERT_ONCE.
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

    /**
     * Any type other than the seven listed constants falls back to the chul_new message.
     */
    private int getTtsMessage(int type) {
        if (type == Constants.CHUL_NEW) {
            return (R.string.chul_new_tts_msg);
        } else if (Constants.BAEMIN_NEW == type) {
            return (R.string.baemin_new_tts_msg);
        } else if (Constants.YOGIYO_NEW == type) {
            return (R.string.yogiyo_new_tts_msg);
        } else if (Constants.BDTONG_NEW == type) {
            return (R.string.bdtong_new_tts_msg);
        } else if (Constants.BAEMIN_FAIL == type) {
            return (R.string.baemin_fail_tts_msg);
        } else if (Constants.YOGIYO_FAIL == type) {
            return (R.string.yogiyo_fail_tts_msg);
        } else if (Constants.BDTONG_FAIL == type) {
            return (R.string.bdtong_fail_tts_msg);
        } else {
            return (R.string.chul_new_tts_msg);
        }
    }

    private UtteranceProgressListener progressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
        }

        // Runs on the engine's thread when an utterance finishes. For an INFINITE new-order alert
        // it calls play again, which re-queues the tone and message, so the alert repeats until
        // stop resets type.
        @Override
        public void onDone(String utteranceId) {
            synchronized (TtsManager.this) {
                int loop = getLoop(type);
                if (loop == ALERT_INFINITE) {
                    play(type);
                }
            }
        }

        @Override
        public void onError(String utteranceId) {
        }
    };
}
