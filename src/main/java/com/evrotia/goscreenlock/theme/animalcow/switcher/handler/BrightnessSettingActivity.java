/*
 * Short-lived activity that copies the stored system screen brightness onto its own window, then
 * finishes itself about 10 ms later through a Handler message. BrightnessSwitch starts it after
 * writing a new manual brightness.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessSettingActivity extends Activity {

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // read screen brightness
        int brightness = readScreenBrightness(this);

        // set screen brightness
        WindowManager.LayoutParams lp;
        lp = getWindow().getAttributes();
        // Maps the 0..255 setting onto the window's 0..1 scale, so 150 gives about 0.59; a failed
        // read leaves 0, which gives 0.0.
        lp.screenBrightness = brightness / 255.0f;
        getWindow().setAttributes(lp);
        handler = new Handler() {

            @Override
            public final void handleMessage(final Message msg) {
                super.handleMessage(msg);
                finish();
            }

        };

        // The message contents are ignored; any message delivered to this handler finishes the
        // activity.
        handler.sendEmptyMessageDelayed(1, 10);
    }

    private static int readScreenBrightness(Context context) {
        int value = 0;
        ContentResolver cr = context.getContentResolver();
        try {
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
