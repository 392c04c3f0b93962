/*
 * Moves the audio position when the user drags the seek bar of an AudioPlayer.
 */
package app.home;

import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final AudioPlayer player;

    public SeekBarListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser filters out the timer's own setProgress calls, and seeking happens only while
        // audio is playing. Progress is in milliseconds, matching the bar's max.
        if (player.mediaPlayer.isPlaying() && fromUser)
            player.mediaPlayer.seekTo(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
