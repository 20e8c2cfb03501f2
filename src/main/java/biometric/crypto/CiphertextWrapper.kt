package biometric.crypto

/**
 * The IV must be kept with the ciphertext, since decryption needs it to rebuild the GCM
 * parameters.
 */
data class CiphertextWrapper(
    @y5.c_2("cipherText")
    val cipherText: ByteArray,
    @y5.c_2("initializationVector")
    val initializationVector: ByteArray
)
