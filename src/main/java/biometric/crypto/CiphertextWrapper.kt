/*
 * Pairs AES-GCM ciphertext with its IV; Gson stores it as JSON under these names.
 */
package biometric.crypto

import com.google.gson.annotations.SerializedName

data class CiphertextWrapper(
    @SerializedName("cipherText")
    val cipherText: ByteArray,
    @SerializedName("initializationVector")
    val initializationVector: ByteArray
)
