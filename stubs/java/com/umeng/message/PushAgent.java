// Stand-in for the Umeng push SDK: the push agent. It keeps the app's intent-service class and deliver() hands a push to it as the push service does.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private Class<? extends UmengBaseIntentService> intentServiceClass;
    String registrationId;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void enable() {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> serviceClass) {
        intentServiceClass = serviceClass;
    }

    /**
     * Starts the registered intent service with the message JSON as extra "body"; returns that Intent, or null when no service is registered.
     */
    public Intent deliver(String bodyJson) {
        if (intentServiceClass == null) {
            return null;
        }
        Intent intent = new Intent(context, intentServiceClass).putExtra("body", bodyJson);
        context.startService(intent);
        return intent;
    }
}
