/*
 * Plays a news item's audio from a URL and keeps a play button, seek bar, duration text and
 * loading indicator in step with it. The constructor binds the views and wires PlayButtonListener
 * and SeekBarListener. The first play click calls preparePlayer, whose prepared callback enables
 * the controls, starts playback unless holdPlayback is set, and starts the progress timer. The
 * timer moves the seek bar and updates the position text once per second. The completion listener
 * resets the bar and marks the player paused, so the next click restarts playback.
 */
package app.home;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvefen.huleaddis_news.R;

import java.io.IOException;

import app.model.NewsItem;

public class AudioPlayer {

    public Context context;

    public MediaPlayer mediaPlayer;

    public View rootView;

    /**
     * True once preparation has been requested; PlayButtonListener checks it so that it prepares
     * the player only on the first click.
     */
    public boolean started = false;

    /**
     * Set true only by the completion listener; the next play click then restarts playback and
     * starts a new progress timer.
     */
    public boolean paused = false;

    public ImageView playButton;

    public CountDownTimer progressTimer;

    public NewsItem newsItem;

    /**
     * When true, the prepared callback does not start playback, but it still shows the pause icon
     * and starts the timer.
     */
    public boolean holdPlayback = false;

    public SeekBar seekBar;

    public TextView durationText;

    /**
     * Optional; notified when the first play click begins preparation.
     */
    public Callback listener;

    public interface Callback {
        void onPlaybackStart();
    }


    public AudioPlayer(View rootView, Context context, NewsItem newsItem) {
        this.rootView = rootView;
        this.context = context;
        this.newsItem = newsItem;
        this.playButton = this.rootView.findViewById(R.id.imageViewAudioPlayButton);
        this.durationText = this.rootView.findViewById(R.id.textViewDuration);
        seekBar = this.rootView.findViewById(R.id.seekBar);
        // Stays disabled until the prepared callback or enableControls turns it on.
        seekBar.setEnabled(false);
        playButton.setOnClickListener(new PlayButtonListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    public static void setLoading(AudioPlayer audioPlayer, boolean loading) {
        if (loading)
            audioPlayer.rootView.findViewById(R.id.audioLoading).setVisibility(View.VISIBLE);
        else
            audioPlayer.rootView.findViewById(R.id.audioLoading).setVisibility(View.GONE);
    }


    // Formats milliseconds as [h:]mm:ss
    public final String formatTime(int millis) {
        String output;
        int seconds = millis / 1000 % 60;
        int minutes = millis / (60 * 1000) % 60;
        int hours = millis / (60 * 60 * 1000) % 24;

        String h1 = "";
        if (hours > 0) h1 = h1 + String.valueOf(hours) + ":";

        String m1 = h1;

        if (minutes < 10) m1 = m1 + "0";

        output = m1 + String.valueOf(minutes) + ":";

        if (seconds < 10) output = output + "0" + String.valueOf(seconds);
        else output = output + String.valueOf(seconds);

        return output;
    }

    public final void enableControls() {
        seekBar.setEnabled(true);
        playButton.setEnabled(true);
    }

    public void pausePlayback() {
        try {
            if (mediaPlayer != null) if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setImageResource(R.drawable.ic_vector_audio_play);
            }
        } catch (Exception ignored) {
//            prevent IllegalStateException
        }
    }

    public final void preparePlayer(String url) {

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once; the OnPreparedListener set below finishes the setup
            // when loading completes.
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.getMessage();
        } catch (SecurityException e) {
            e.getMessage();
        } catch (IllegalStateException e) {
            e.getMessage();
        } catch (IOException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }

        mediaPlayer.setOnPreparedListener(
                new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        seekBar.setEnabled(true);
                        playButton.setEnabled(true);
                        if (!holdPlayback) mediaPlayer.start();
                        playButton.setImageResource(R.drawable.ic_vector_pause_button);
                        // The seek bar's range is the duration in milliseconds, which matches the
                        // positions the timer sets and the positions SeekBarListener passes to
                        // seekTo.
                        seekBar.setMax(player.getDuration());
                        startProgressTimer();
                        setLoading(AudioPlayer.this, false);
                    }
                });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                setLoading(AudioPlayer.this, false);
                return false;
            }
        });
    }

    public final void startProgressTimer() {
        // Counts down the whole duration and ticks every 1000 ms, calling onTick once per second
        // to refresh the position.
        progressTimer = new CountDownTimer(mediaPlayer.getDuration(), 1000) {
            public void onTick(long millisUntilFinished) {

                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                try {
                    durationText.setText(formatTime(mediaPlayer.getCurrentPosition()) + " / " + formatTime(mediaPlayer.getDuration()));
                } catch (Exception ignored) {
                }
            }

            public void onFinish() {

                // Restarts the timer while audio is still playing, or when it has stopped past
                // position 1 ms, so the display keeps updating after a long pause.
                Boolean end = !mediaPlayer.isPlaying() && mediaPlayer.getCurrentPosition() > 1;

                if (mediaPlayer.isPlaying() || end) {
                    progressTimer.start();
                }
            }

        };

        progressTimer.start();


        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {
                seekBar.setProgress(0);
                // Leaves paused true so that PlayButtonListener takes its restart branch on the
                // next click.
                paused = true;
                playButton.setImageResource(R.drawable.ic_vector_audio_play);
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
            }
        });
    }
}
