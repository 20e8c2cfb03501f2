/*
 * A base for fragments that show bottom-sheet dialogs. It provides a helper that wires a cancel
 * button to dismiss the sheet. It also provides a routine that reads an image file's EXIF
 * rotation, scales and rotates the bitmap, and writes the result back over the same file as JPEG.
 */
package fragments.base

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.view.View
import android.widget.TextView
import app.dialogs.TempFileManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import de.solbenex.onlinebanking.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

abstract class BaseBottomSheetFragment : BaseFragment() {
    protected fun bindCancelButton(dialogView: View, bottomSheetDialog: BottomSheetDialog) {
        // The `!!` makes this throw if the dialog layout has no view with this cancel id.
        dialogView.findViewById<TextView>(R.id.bs_dialog_cancel)!!.setOnClickListener { view: View ->
            dismissOnClick(bottomSheetDialog, view)
        }
    }

    private fun dismissOnClick(bottomSheetDialog: BottomSheetDialog, view: View) {
        bottomSheetDialog.dismiss()
    }
    @Throws(IOException::class)
    protected fun saveRotatedImage(imageFile: File): Bitmap? {
        val exifRotation = with(TempFileManager) { imageFile.getExifRotation() }
        "Original image rotation: $exifRotation"
        val originalBitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        // The image is fitted into a 2048 by 2048 box, and its EXIF rotation in degrees is applied
        // in the same step.
        val rotatedBitmap = scaleAndRotate(originalBitmap, exifRotation.toFloat(), 2048, 2048)
        // This overwrites the source file, so the file afterwards holds the upright, resized JPEG
        // at quality 90. `use` closes the stream even if compress fails.
        FileOutputStream(imageFile).use { rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // createBitmap can return the source object itself, so the original is recycled only when
        // a new bitmap was made. This keeps the returned bitmap usable.
        if (rotatedBitmap !== originalBitmap) originalBitmap.recycle()
        return rotatedBitmap
    }
    open fun scaleAndRotate(source: Bitmap, rotation: Float, maxWidth: Int, maxHeight: Int): Bitmap {
        // The smaller ratio keeps the aspect ratio. For example, 4000x3000 gives min(0.512, 0.683)
        // = 0.512, so the result is 2048x1536. A source smaller than the box is scaled up.
        val scale = minOf(maxWidth.toFloat() / source.width, maxHeight.toFloat() / source.height)
        val matrix = Matrix().apply {
            postScale(scale, scale)
            // Scaling is applied first and rotation second. Because createBitmap sizes the output
            // to the transformed bounds, a 90-degree turn swaps width and height.
            postRotate(rotation)
        }
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, false)
    }
}
