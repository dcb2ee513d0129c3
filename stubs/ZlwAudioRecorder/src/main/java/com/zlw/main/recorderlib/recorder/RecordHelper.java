/*
 * Stand-in for ZlwAudioRecorder (com.github.zhaolewei:ZlwAudioRecorder), which no registry serves.
 * Only the members the app calls.
 */
package com.zlw.main.recorderlib.recorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records the microphone through android.media.AudioRecord. The samples go to a temporary .pcm
 * file; pause stops reading and resume appends to the same file. On stop the PCM data becomes the
 * result file in the record folder: a WAV file (RIFF header + PCM) for WAV, the raw .pcm for PCM.
 * This stand-in has no MP3 encoder, so MP3 is also written as WAV (with the .wav extension).
 * All listener calls arrive on the main thread.
 */
public class RecordHelper {

    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }

    private static final int FFT_SIZE = 128;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile RecordState state = RecordState.IDLE;
    private RecordConfig config;
    private File pcmFile;
    private File resultFile;
    private Thread recordThread;

    private RecordStateListener stateListener;
    private RecordSoundSizeListener soundSizeListener;
    private RecordResultListener resultListener;
    private RecordFftDataListener fftDataListener;

    public RecordState getState() {
        return state;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        soundSizeListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        fftDataListener = listener;
    }

    /**
     * Starts a new recording with config (a copy of its values is not taken: change the config
     * only between recordings).
     */
    public synchronized void start(RecordConfig config) {
        if (state == RecordState.RECORDING || state == RecordState.PAUSE) {
            return;
        }
        this.config = config;
        File dir = new File(config.getRecordDir() != null ? config.getRecordDir()
                : System.getProperty("java.io.tmpdir", "."));
        if (!dir.exists() && !dir.mkdirs()) {
            notifyError("Cannot create record folder " + dir);
            return;
        }
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        RecordConfig.RecordFormat format = config.getFormat();
        String extension = format == RecordConfig.RecordFormat.PCM ? ".pcm" : ".wav";
        pcmFile = new File(dir, name + ".pcm.tmp");
        resultFile = new File(dir, name + extension);
        pcmFile.delete();
        startThread();
    }

    public synchronized void pause() {
        if (state == RecordState.RECORDING) {
            setState(RecordState.PAUSE);
        }
    }

    public synchronized void resume() {
        if (state == RecordState.PAUSE) {
            joinRecordThread();
            startThread();
        }
    }

    /**
     * Ends the recording and writes the result file; does nothing when not recording.
     */
    public synchronized void stop() {
        if (state != RecordState.RECORDING && state != RecordState.PAUSE) {
            return;
        }
        setState(RecordState.STOP);
        final Thread running = recordThread;
        new Thread(() -> {
            if (running != null) {
                try {
                    running.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            finishRecording();
        }, "RecordHelper-finish").start();
    }

    private void startThread() {
        setState(RecordState.RECORDING);
        recordThread = new Thread(this::recordLoop, "RecordHelper-record");
        recordThread.start();
    }

    private void joinRecordThread() {
        Thread running = recordThread;
        if (running != null && running != Thread.currentThread()) {
            try {
                running.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void recordLoop() {
        int sampleRate = config.getSampleRate();
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, config.getChannelConfig(),
                config.getEncodingConfig());
        if (bufferSize <= 0) {
            failRecording("Unsupported recording settings");
            return;
        }
        AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    config.getChannelConfig(), config.getEncodingConfig(), bufferSize);
        } catch (RuntimeException e) {
            failRecording("Cannot open the microphone: " + e.getMessage());
            return;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            failRecording("Cannot open the microphone");
            return;
        }
        byte[] buffer = new byte[bufferSize];
        try (OutputStream out = new FileOutputStream(pcmFile, true)) {
            audioRecord.startRecording();
            while (state == RecordState.RECORDING) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                    reportLevels(buffer, read);
                } else if (read < 0) {
                    failRecording("Microphone read error " + read);
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            failRecording("Recording failed: " + e.getMessage());
        } finally {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            audioRecord.release();
        }
    }

    private void finishRecording() {
        File pcm = pcmFile;
        File result = resultFile;
        try {
            if (pcm == null || !pcm.exists()) {
                throw new IOException("Nothing was recorded");
            }
            if (config.getFormat() == RecordConfig.RecordFormat.PCM) {
                Files.move(pcm.toPath(), result.toPath());
            } else {
                writeWav(pcm, result);
                pcm.delete();
            }
        } catch (IOException e) {
            notifyError("Cannot write the recording: " + e.getMessage());
            setState(RecordState.IDLE);
            return;
        }
        setState(RecordState.FINISH);
        mainHandler.post(() -> {
            if (resultListener != null) {
                resultListener.onResult(result);
            }
        });
        setState(RecordState.IDLE);
    }

    private void writeWav(File pcm, File wav) throws IOException {
        long dataLength = pcm.length();
        int channels = config.getChannelCount();
        int bits = config.getBitsPerSample();
        int sampleRate = config.getSampleRate();
        int byteRate = sampleRate * channels * bits / 8;
        try (RandomAccessFile out = new RandomAccessFile(wav, "rw");
             InputStream in = Files.newInputStream(pcm.toPath())) {
            out.setLength(0);
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes((int) (36 + dataLength)));
            out.writeBytes("WAVE");
            out.writeBytes("fmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) channels));
            out.writeInt(Integer.reverseBytes(sampleRate));
            out.writeInt(Integer.reverseBytes(byteRate));
            out.writeShort(Short.reverseBytes((short) (channels * bits / 8)));
            out.writeShort(Short.reverseBytes((short) bits));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes((int) dataLength));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** Loudness in dB (RMS of the samples) and, when wanted, the spectrum of the buffer start. */
    private void reportLevels(byte[] buffer, int length) {
        boolean sixteenBit = config.getBitsPerSample() == 16;
        int samples = sixteenBit ? length / 2 : length;
        if (samples == 0) {
            return;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            double value = sample(buffer, i, sixteenBit);
            sum += value * value;
        }
        double rms = Math.sqrt(sum / samples);
        final int db = rms > 1 ? (int) Math.round(20 * Math.log10(rms)) : 0;
        mainHandler.post(() -> {
            if (soundSizeListener != null) {
                soundSizeListener.onSoundSize(db);
            }
        });
        if (fftDataListener != null && samples >= FFT_SIZE) {
            final byte[] spectrum = spectrum(buffer, sixteenBit);
            mainHandler.post(() -> {
                if (fftDataListener != null) {
                    fftDataListener.onFftData(spectrum);
                }
            });
        }
    }

    private static double sample(byte[] buffer, int index, boolean sixteenBit) {
        if (sixteenBit) {
            return (short) ((buffer[2 * index] & 0xff) | (buffer[2 * index + 1] << 8));
        }
        return ((buffer[index] & 0xff) - 128) << 8;
    }

    /** Magnitudes of the first FFT_SIZE / 2 bins of a radix-2 FFT, scaled to 0..127. */
    private static byte[] spectrum(byte[] buffer, boolean sixteenBit) {
        double[] re = new double[FFT_SIZE];
        double[] im = new double[FFT_SIZE];
        for (int i = 0; i < FFT_SIZE; i++) {
            re[i] = sample(buffer, i, sixteenBit) / 32768.0;
        }
        for (int i = 1, j = 0; i < FFT_SIZE; i++) {
            int bit = FFT_SIZE >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i];
                re[i] = re[j];
                re[j] = t;
            }
        }
        for (int len = 2; len <= FFT_SIZE; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int i = 0; i < FFT_SIZE; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k);
                    double wi = Math.sin(angle * k);
                    int a = i + k;
                    int b = a + len / 2;
                    double tr = re[b] * wr - im[b] * wi;
                    double ti = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - tr;
                    im[b] = im[a] - ti;
                    re[a] += tr;
                    im[a] += ti;
                }
            }
        }
        byte[] out = new byte[FFT_SIZE / 2];
        for (int i = 0; i < out.length; i++) {
            double magnitude = Math.hypot(re[i], im[i]) / (FFT_SIZE / 2.0);
            out[i] = (byte) Math.min(127, Math.round(magnitude * 127));
        }
        return out;
    }

    private void failRecording(String message) {
        setState(RecordState.IDLE);
        notifyError(message);
    }

    private void setState(RecordState newState) {
        state = newState;
        mainHandler.post(() -> {
            if (stateListener != null) {
                stateListener.onStateChange(newState);
            }
        });
    }

    private void notifyError(String message) {
        mainHandler.post(() -> {
            if (stateListener != null) {
                stateListener.onError(message);
            }
        });
    }
}
