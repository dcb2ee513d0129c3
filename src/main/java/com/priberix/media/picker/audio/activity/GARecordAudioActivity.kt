/*
 * Records audio through the RecordManager instance as MP3 at 44100 Hz with 16-bit PCM into a
 * "Record" folder under external storage, driven by a start/pause button and a stop button. The
 * `recording` and `paused` flags track which RecordManager call the next button tap must make.
 * Recorder state changes come back through the listener and are shown in a status label. The
 * lifecycle methods stop any recording on resume and on stop, so each visit to the screen begins
 * idle.
 */
package com.priberix.media.picker.audio.activity

import android.media.AudioFormat
import android.os.Bundle
import android.os.Environment
import com.priberix.media.picker.base.GABaseActivity
import com.priberix.media.picker.databinding.ActivityGaRecordAudioBinding
import com.zlw.main.recorderlib.RecordManager
import com.zlw.main.recorderlib.recorder.RecordConfig
import com.zlw.main.recorderlib.recorder.RecordHelper
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener
import java.util.Locale

class GARecordAudioActivity : GABaseActivity() {

    private lateinit var binding: ActivityGaRecordAudioBinding

    /**
     * With the flag below this encodes three states: idle (both false), recording, and paused;
     * only toggleRecording and stopRecording change them.
     */
    private var recording = false
    private var paused = false

    private val recordManager = RecordManager.getInstance()

    /**
     * Pausing sets paused so the next tap calls resume rather than start; from idle it calls
     * start. The button label always names the action the next tap will take.
     */
    private fun toggleRecording() {
        if (recording) {
            recordManager.pause()
            binding.audioRecordButton.text = "开始"
            paused = true
            recording = false
        } else {
            if (paused) {
                recordManager.resume()
            } else {
                recordManager.start()
            }
            binding.audioRecordButton.text = "暂停"
            recording = true
        }
    }

    /**
     * Clearing paused here means the next toggle calls start, which begins a new recording instead
     * of resuming the stopped one.
     */
    private fun stopRecording() {
        recordManager.stop()
        binding.audioRecordButton.text = "开始"
        paused = false
        recording = false
    }

    /**
     * Runs from both onCreate and onResume, so the listeners are set again on every resume,
     * replacing the ones set before.
     */
    private fun registerListeners() {
        recordManager.setRecordStateListener(object : RecordStateListener {
            override fun onStateChange(state: RecordHelper.RecordState) {
                when (state) {
                    RecordHelper.RecordState.PAUSE -> binding.audioState.text  = "暂停中"
                    RecordHelper.RecordState.IDLE -> binding.audioState.text ="空闲中"
                    RecordHelper.RecordState.RECORDING ->binding.audioState.text = "录音中"
                    RecordHelper.RecordState.STOP -> binding.audioState.text = "停止"
                    RecordHelper.RecordState.FINISH -> binding.audioState.text = "录音结束"
                    else -> {}
                }
            }

            override fun onError(error: String) {

            }

        })
        recordManager.setRecordSoundSizeListener(EmptySoundSizeListener.INSTANCE)
        recordManager.setRecordResultListener(RecordResultListener2(this))
        recordManager.setRecordFftDataListener(RecordFftListener(this))
    }

    /**
     * The format, sample rate, encoding and directory are set here, before either button can call
     * start.
     */
    private fun initRecorder() {
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3)
        recordManager.changeRecordConfig(recordManager.recordConfig.setSampleRate(44100))
        recordManager.changeRecordConfig(recordManager.recordConfig.setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT))
        // For example, if the storage root is "/storage/emulated/0", the directory becomes
        // "/storage/emulated/0/Record/".
        val rootPath = String.format(Locale.getDefault(), "%s/Record/", Environment.getExternalStorageDirectory().absolutePath)
        recordManager.changeRecordDir(rootPath)

        binding.audioRecordButton.setOnClickListener {
            toggleRecording()
        }

        binding.stopRecordButton.setOnClickListener {
            stopRecording()
        }
    }

    private fun initViews() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initRecorder, which attaches click listeners to its
        // buttons.
        binding = ActivityGaRecordAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRecorder()
        initViews()
        registerListeners()
    }

    override fun onResume() {
        super.onResume()
        title = "录音"
        // Stopping here also resets both flags, so a recording left paused is not resumed on
        // return.
        stopRecording()
        registerListeners()
    }

    override fun onStop() {
        super.onStop()
        // Stops recording whenever the activity leaves the screen.
        stopRecording()
    }

    override fun onDestroy() {
        // These listeners are cleared before super.onDestroy.
        recordManager.setRecordStateListener(null)
        recordManager.setRecordSoundSizeListener(null)
        recordManager.setRecordFftDataListener(null)
        super.onDestroy()
    }


}
