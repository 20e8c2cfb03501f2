// Stand-in for SafetyNet's client (see SafetyNet).
package com.google.android.gms.safetynet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;

public final class SafetyNetClient {
    SafetyNetClient() {
    }

    public Task<SafetyNetApi.HarmfulAppsResponse> listHarmfulApps() {
        return Tasks.forResult(new SafetyNetApi.HarmfulAppsResponse(Collections.emptyList()));
    }
}
