package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.MediaController;

/**
 * Playback controls of the video screen. The controls take the Back key while they show, so
 * Back here closes the screen that plays the video.
 */
public class VideoMediaController extends MediaController {
    private final Activity activity;

    public VideoMediaController(Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                activity.finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
