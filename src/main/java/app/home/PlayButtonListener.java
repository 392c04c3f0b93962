/*
 * Click handler for the audio play button that moves AudioPlayer between its states. It decides
 * what to do from the started and paused flags and from whether the MediaPlayer is playing.
 */
package app.home;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.syvefen.huleaddis_news.R;
import com.syvefen.huleaddis_news.activities.NewsDetailActivity;

import app.news.core.util.ApiConfig;

/**
 * On user click on play button this will be invoked
 */
public class PlayButtonListener implements View.OnClickListener {

    public final AudioPlayer audioPlayer;

    public PlayButtonListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onClick(View v) {
        // First click: builds the URL from the API base plus the item's file path, then disables
        // the controls and shows the loader until the prepared callback enables them again.
        if (!audioPlayer.started) {
            audioPlayer.preparePlayer(ApiConfig.getBaseUrl() + audioPlayer.newsItem.fileUrl);
            audioPlayer.started = true;
            audioPlayer.seekBar.setEnabled(false);
            audioPlayer.playButton.setEnabled(false);
            AudioPlayer.setLoading(audioPlayer, true);
            if (audioPlayer.listener != null) {
                audioPlayer.listener.onPlaybackStart();
            }
        } else {
            // paused is set only on completion, so start() plays again from the beginning and a
            // new progress timer is needed, because the completion listener cancelled the old one.
            if (audioPlayer.paused) {
                if (audioPlayer.mediaPlayer != null) {
                    audioPlayer.enableControls();
                    audioPlayer.mediaPlayer.start();
                    audioPlayer.playButton.setImageResource(R.drawable.ic_vector_pause_button);
                    audioPlayer.paused = false;
                    audioPlayer.startProgressTimer();
                }
            } else if (audioPlayer.mediaPlayer.isPlaying()) {
                audioPlayer.pausePlayback();
            } else {
                audioPlayer.enableControls();
                audioPlayer.mediaPlayer.start();
                audioPlayer.playButton.setImageResource(R.drawable.ic_vector_pause_button);
                audioPlayer.paused = false;
            }
        }
        Animation aniZoomIn = AnimationUtils.loadAnimation(audioPlayer.context, R.anim.zoom_in_out_button_small);
        // A repeat count of -1 makes the animation repeat indefinitely.
        aniZoomIn.setRepeatCount(-1);
        v.startAnimation(aniZoomIn);
    }
}
