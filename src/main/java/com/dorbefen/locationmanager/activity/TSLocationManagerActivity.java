package com.dorbefen.locationmanager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The SDK's activity for prompts that need one; started with the action to perform. */
public class TSLocationManagerActivity extends Activity {
    /** Starts the intent's activity with the action, from any context. */
    public static void start(Intent intent, Context context, String action) {
        intent.setAction(action);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
