/*
 * Stand-in for the reCAPTCHA Android SDK's Task client (not served here): each action gets a
 * fresh locally made token (a random UUID).
 */
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class RecaptchaTasksClient {

    RecaptchaTasksClient() {}

    public Task<String> executeTask(RecaptchaAction action) {
        return Tasks.forResult(UUID.randomUUID().toString());
    }
}
