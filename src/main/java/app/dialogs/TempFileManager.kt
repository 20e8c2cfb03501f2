/*
 * Manages files in a ".temp" folder under the app cache: it creates empty files, fills them from a
 * URL, reads photo rotation, builds share intents and deletes the whole folder. downloadTempFile
 * chains creation and download, and it removes the file when the download throws. The connect
 * timeout comes from SecurePreferences, which Koin resolves the first time a download reads it.
 */
package app.dialogs

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import app.analytics.SecurePreferences
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

object TempFileManager : KoinComponent {

    /**
     * Resolved on first use: from the owner's scope when it has one, otherwise from its Koin.
     */
    private val settings: SecurePreferences by lazy(KoinPlatformTools.defaultLazyMode()) {
        val owner: KoinComponent = this
        if (owner is KoinScopeComponent) owner.scope.get<SecurePreferences>(SecurePreferences::class, null, null)
        else owner.getKoin().get<SecurePreferences>(SecurePreferences::class, null, null)
    }
    private val tag = this::class.java.simpleName

    // region temp documents

    suspend fun clearTempFiles(ctx: Context){
        // Deletes the .temp folder together with everything in it. Any exception is caught and
        // dropped, so the call returns normally either way.
        try {

            val tempRootDir = File(ctx.cacheDir, ".temp")
            tempRootDir.deleteRecursively()
        } catch (e: Exception){

        }
    }

    /**
     * Returns an empty file named fileName in the .temp folder, replacing any earlier file of that
     * name. It returns null when createNewFile reports that no file was made.
     */
    fun createTempFile(ctx: Context, fileName: String) : File?{

        val tempDir = File(ctx.cacheDir, ".temp")
        if (!tempDir.exists()){
            tempDir.mkdirs()
        }
        val tempFile = File(tempDir, fileName)
        // createNewFile returns false for a file that already exists, so the old file is deleted
        // first so that a fresh file can be created.
        if (tempFile.exists()){
            tempFile.delete()
        }
        return when (tempFile.createNewFile()){
            true    -> {
                tempFile
            }
            false   -> {
                null
            }
        }
    }

    // Download errors are passed on so the caller can remove the temp file.
    private fun downloadToFile(fileUrl: String, tempFile: File){
        val url = URL(fileUrl)
        // A URL that is not http or https fails this cast with a ClassCastException, which goes to
        // the caller like the other download errors.
        val urlConnection = url.openConnection() as HttpURLConnection
        // The setting is in seconds, e.g. "60" becomes 60000 ms; a non-numeric value throws
        // and is passed on to the caller.
        urlConnection.connectTimeout = settings.getString("TIMEOUT_DEFAULT", "60").toInt() * 1000 // millis
        urlConnection.connect()
        try {
            // Copies the response body into the file, and use closes both streams even if copying
            // throws.
            urlConnection.inputStream.use { input -> tempFile.outputStream().use{ output -> input.copyTo(output) } }
        } finally {
            urlConnection.disconnect()
        }
    }

    /**
     * When createTempFile returns null, null comes back without any download. When fileUrl is
     * null, the new empty file is returned as it is.
     */
    fun downloadTempFile(context: Context, fileName: String, fileUrl: String?) : File?{
        val tempFile = createTempFile(context, fileName)
        if (tempFile != null && fileUrl != null){
            try {
                downloadToFile(fileUrl, tempFile)
            } catch (e: Exception){
                tempFile.delete()
                return null
            }
        }
        // A failed download deletes the file and returns null.
        return tempFile
    }

    /**
     * Maps the EXIF orientation tag to degrees, e.g. ORIENTATION_ROTATE_270 gives 270, while
     * normal, mirrored or missing tags give 0. As a member extension it is only callable with
     * TempFileManager in scope, e.g. inside with(TempFileManager).
     */
    fun File.getExifRotation() : Int{
        val exifRotation = ExifInterface(this).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
        return when (exifRotation) {
            ExifInterface.ORIENTATION_ROTATE_90     -> 90
            ExifInterface.ORIENTATION_ROTATE_180    -> 180
            ExifInterface.ORIENTATION_ROTATE_270    -> 270
            else                                    -> 0
        }
    }

    fun createShareIntent(context: Context, file: File) : Intent{
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared for the app, or getUriForFile throws.
        FileProvider.getUriForFile(context, context.packageName + ".provider", file).also { fileUri ->
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
            // The read grant lets the receiving app open the URI, and the MIME type is whatever
            // the content resolver reports for it.
            sharingIntent.setDataAndType(fileUri, context.contentResolver.getType(fileUri))
        }
        return sharingIntent
    }
    // endregion
}
