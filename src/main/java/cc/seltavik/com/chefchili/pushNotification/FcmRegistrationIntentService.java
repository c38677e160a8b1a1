package cc.seltavik.com.chefchili.pushNotification;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Registers the device for push messages. SplashActivity queues it (job 1031) on every start until
 * a token has been stored.
 */
public class FcmRegistrationIntentService extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                GlobalApplication.getPreferences(getApplicationContext()).edit()
                        .putBoolean("fcm_token_generated_new", true)
                        .apply();
            }
        });
    }
}
