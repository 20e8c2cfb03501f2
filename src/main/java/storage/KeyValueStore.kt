package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * One store per process over the app's private preferences file "key_value_store".
 */
class KeyValueStore private constructor(private val preferences: SharedPreferences) {

    fun save(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    companion object {
        @Volatile
        private var instance: KeyValueStore? = null

        fun getInstance(context: Context): KeyValueStore =
            instance ?: synchronized(this) {
                instance ?: KeyValueStore(
                    context.applicationContext.getSharedPreferences("key_value_store", Context.MODE_PRIVATE)
                ).also { instance = it }
            }
    }
}
