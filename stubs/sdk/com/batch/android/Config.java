// Stand-in for Batch's configuration (see Batch): the API key the app starts it with.
package com.batch.android;

public final class Config {
    final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}
