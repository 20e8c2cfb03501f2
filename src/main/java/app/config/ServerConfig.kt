/*
 * Builds an HTTP Basic authorization value from two Base64-encoded string resources, decoded once
 * when the object is first used; EnvironmentConfig must be resolvable from Koin by then.
 */
package app.config

import android.util.Base64
import okhttp3.Credentials
import org.koin.java.KoinJavaComponent.inject

object ServerConfig {
    val appConstants: EnvironmentConfig by inject(EnvironmentConfig::class.java)

    private val serverId = String(
        Base64.decode(appConstants.getStringResource("server_id"), Base64.DEFAULT),
    )
    private val serverKey = String(
        Base64.decode(appConstants.getStringResource("server_key"), Base64.DEFAULT),
    )

    val serverSignature: String = Credentials.basic(serverId, serverKey)
}
