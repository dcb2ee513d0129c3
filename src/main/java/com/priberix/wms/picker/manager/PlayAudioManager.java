/*
 * Plays notice sounds and vibrations through one shared instance. Each playNoticeSound overload
 * claims the static isPlaying flag, then playNoticeSoundInternal either vibrates for the code or
 * loads one raw clip into a SoundPool. Once all requested clips report loaded, playPoolSound plays
 * them in order on a background pool, waiting out each clip's length and unloading it, and finally
 * clears the flag and calls the listener. Playback level follows the music stream volume, which
 * updateVolumeValue can change.
 */
package com.priberix.wms.picker.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.model.PlayInfoBean;
import com.priberix.wms.picker.util.Logger2;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.thread.ThreadPools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PlayAudioManager {

    private static final String TAG = "PlayAudioManager";
    //音量具体值
    private int volume;
    private SoundPool soundPool;
    private Context context;
    private AudioManager audioManager;
    private Vibrator vibrator;
    /**
     * Static and shared by all callers; set by each playNoticeSound overload and cleared by
     * getInstance, by a failure in playNoticeSoundInternal, and at the end of playPoolSound.
     */
    private static volatile boolean isPlaying = false;
    private static PlayAudioManager sInstance ;


    public static synchronized PlayAudioManager getInstance(Context context){
        // Creates the instance once under the class lock and clears isPlaying on every call, so a
        // call made through getInstance is never held back by an earlier playback still running.
        if(sInstance ==null)
            sInstance = new PlayAudioManager(context);
        //重置播放标志
        isPlaying = false;
        return sInstance;
    }

    /**
     * 初始化音频服务
     */
    public PlayAudioManager(Context context){
        // The application context is kept so the singleton holds no reference to the calling
        // Activity or Service.
        this.context = context.getApplicationContext();
        initAudioServices();
    }

    /**
     * 创建播放对象
     */
    private PlayInfoBean newPlayInfo(int delay, int resId){
        return loadPlayInfo(delay, 0,resId);
    }

    /**
     * 创建播放对象
     */
    private PlayInfoBean loadPlayInfo(int beforeDuration, int afterDuration, int resId){
        // afterDuration gets the clip length added, so the playback thread waits until the clip
        // ends before unloading it; e.g. a 2300 ms clip with afterDuration 0 waits 2300 ms.
        // soundPool must already exist because load is called here.
        return new PlayInfoBean(beforeDuration, afterDuration + soundDurationMs(resId), resId, soundPool.load(context, resId, 1));
    }

    /**
     * 获取声音时长(毫秒)
     */
    private int soundDurationMs(int resId) {
        // A MediaPlayer is created only to read the duration and released at once; a null player
        // or a negative duration yields 0, which means no wait after play.
        MediaPlayer mp = MediaPlayer.create(context, resId);
        if (mp == null) return 0;
        int duration = mp.getDuration();
        mp.release();
        return Math.max(duration, 0);
    }

    /**
     * 初始化各服务
     */
    private void initAudioServices(){
        if(audioManager==null){
            audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        }
        if(vibrator==null){
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // Read once at construction from the music stream.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Logger2.d(TAG,"current volume: "+volume);
    }
    /**
     * 震动
     *
     * @param milliseconds 毫秒
     */
    public void noticeVibrate(long milliseconds) {
        if (vibrator != null) vibrator.vibrate(milliseconds);
    }

    /**
     * 播放声音
     */
    private void playNoticeSoundWithId(int code, int id, PlayCompleteListener listener) {
        playNoticeSoundInternal(code, String.valueOf(id), listener);
    }


    /**
     * 内部播放声音
     */
    private void playNoticeSoundInternal(int code, String id, PlayCompleteListener listener) {
        try {
            // With notification sound off, nothing vibrates or loads.
            if (!LocalDataManager.isNotiSoundEnable()) return;
            final List<PlayInfoBean> infos = new ArrayList<>();
            final AtomicInteger loadedCount = new AtomicInteger(0);

            if (soundPool == null) {
                // Created lazily with at most one stream at a time, on the music stream that
                // volume checks use.
                soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            }
            // Registered before any load in the switch so no completion is missed; playback starts
            // only when the completed-load count equals the number of clips, and load status is
            // not checked.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    Logger2.i(TAG, "onLoadComplete,sampleId:" + sampleId);
                    if (infos.size() == loadedCount.incrementAndGet()) {
                        Logger2.d(TAG, "load src complete!: " + loadedCount.get());
                        playPoolSound(infos, listener);
                    }
                }
            });
            //根据不同声音类型确定延迟和时长
            switch (code) {
                //--------------------------震动---------------------------------
                case 7:
                    noticeVibrate(500);
                    break;
                case 27:
                    noticeVibrate(1000);
                    break;
                case 43:
                    noticeVibrate(1000);
                    break;
                case 44:
                    noticeVibrate(1000);
                    break;
                case 45:
                    noticeVibrate(1000);
                    break;
                case 46:
                    noticeVibrate(1000);
                    break;
                case 47:
                    noticeVibrate(1000);
                    break;
                case 52:
                    noticeVibrate(500);
                    break;
                case 53:
                    noticeVibrate(500);
                    break;
                case 54:
                    noticeVibrate(500);
                    break;
                case 55:
                    noticeVibrate(500);
                    break;
                //--------------------------语音---------------------------------
                case 56:
                    infos.add(newPlayInfo(0, R.raw.has_new_order));
                    break;
                case 59:
                    infos.add(newPlayInfo(0, R.raw.order_allot));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger2.e(TAG, "播放音频报错！");
            isPlaying = false;
            e.printStackTrace();
        }
    }




    /**
     * 播放声音(不指定声音ID)
     */
    public void playNoticeSound(int code) {
        Logger2.d(TAG, "PS1_isPlaying: " + isPlaying);
        // Returns at once while isPlaying is set; otherwise claims the flag before starting. The
        // other overloads follow the same pattern.
        if(isPlaying)return ;
        isPlaying = true;
        playNoticeSoundWithId(code, 0, null);
    }

    /**
     * 播放声音(指定声音ID)
     */
    public void playNoticeSound(int code, String id) {
        Logger2.d(TAG, "PS2_isPlaying: " + isPlaying);
        if(isPlaying)return ;
        isPlaying = true;
        playNoticeSoundInternal(code, id, null);
    }

    /**
     * 播放声音(指定声音ID)
     */
    public void playNoticeSound(int code, int id) {
        Logger2.d(TAG, "PS2_isPlaying: " + isPlaying);
        if(isPlaying)return ;
        isPlaying = true;
        playNoticeSoundWithId(code, id, null);
    }

    /**
     * 播放声音(不指定声音ID)，播放完毕回调
     */
    public void playNoticeSound(int code, PlayCompleteListener listener) {
        Logger2.d(TAG, "PS3_isPlaying: " + isPlaying);
        if(isPlaying)return ;
        isPlaying = true;
        playNoticeSoundWithId(code, 0, listener);
    }

    /**
     * 播放声音(指定声音ID)，播放完毕回调
     */
    public void playNoticeSound(int code, int id, PlayCompleteListener listener) {
        Logger2.d(TAG, "PS3_isPlaying: " + isPlaying);
        if(isPlaying)return ;
        isPlaying = true;
        playNoticeSoundWithId(code, id, listener);
    }


    /**
     * 播放声音池中声音
     */
    public void playPoolSound(final List<PlayInfoBean> infos, final PlayCompleteListener listener) {
        // Volume is the current music level over its maximum, e.g. 9 of 15 gives 0.6 for both
        // channels.
        if (infos == null || infos.size() == 0) return;
        //注释:播放音频
        final float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final float streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final float volumeRatio = streamVolumeCurrent / streamVolumeMax;
        // Runs on a background pool so the sleeps never block the caller; a failure in the loop is
        // logged and the flag is still cleared and the listener still called.
        ThreadPools.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.d(TAG, "infos size: " + infos.size());
                    for (PlayInfoBean info : infos) {
                        if (info.beforeDuration > 0) {
                            try {
                                Thread.sleep(info.beforeDuration);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        Logger2.d(TAG, "sound id>>>: " + info.playId+",volume:"+volumeRatio);
                        // Priority 1, no loop, normal rate.
                        soundPool.play(info.playId, volumeRatio, volumeRatio, 1, 0, 1f);
                        if (info.afterDuration > 0) {
                            try {
                                Thread.sleep(info.afterDuration);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Unloaded after its wait so each request loads its clip afresh.
                        soundPool.unload(info.playId);
                    }
                } catch (Exception e) {
                    Logger2.e(TAG, "voice play wrong!!!!!!!!!");
                }
                isPlaying = false;
                if (listener != null) listener.onComplete();
                Logger2.d(TAG, "playPoolSound completed!");
            }
        });
    }

    /**
     * 回收声音资源
     */
    public void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
            // Nulled so the next playNoticeSoundInternal call builds a new pool.
            soundPool = null;
        }
    }

    /**
     * 播放完毕回调接口
     */
    public interface PlayCompleteListener {
        void onComplete();
    }


    /**
     * 更新默认音量值
     */
    public void updateVolumeValue(int tempValue) {
        // Zero or negative values are ignored; the stream volume is set with no flags, so no
        // volume UI is shown.
        if (tempValue > 0) {
            volume = tempValue;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

}
