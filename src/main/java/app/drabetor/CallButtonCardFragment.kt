/*
 * Adds a phone-call action to the card: the button opens a confirm dialog showing the target
 * number, and confirming checks the CALL_PHONE permission before dialling. When the permission is
 * missing, it is requested, and the result callback places the call if it was granted. If Android
 * reports that a rationale should be shown, only a toast appears and no request is made.
 * onViewInflated hides the info row and footer, overriding whatever setupListeners chose.
 */
package app.drabetor

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.dialogs.DialogUtils
import app.dialogs.hide
import de.solbenex.onlinebanking.R

abstract class CallButtonCardFragment : BaseButtonCardFragment() {

    /**
     * The request code passed to requestPermissions and matched in onRequestPermissionsResult;
     * results with other codes are ignored.
     */
    private val REQUEST_CALL_PERMISSION = 42

    override fun onViewInflated() {
        getBinding().cardInfoLayout.hide()
        getBinding().cardFooter.hide()
    }

    override fun onCallRequested() {
        val buttonTarget = this.buttonTarget ?: "01234567890"
        DialogUtils.showConfirmDialog(
            requireContext(),
            null,
            buttonTarget,
            null,
            resources.getString(
                R.string.cash_click_call_button_confirm_text
            ),
            resources.getString(
                R.string.cancel
            ),
            { requestCallPermissionAndCall() },
            { /* no op */ }
        )
    }

    private fun placeCall() {
        val buttonTarget = this.buttonTarget ?: "01234567890"
        // Surrounding whitespace is trimmed before building the tel: URI; ACTION_CALL dials at
        // once and needs the CALL_PHONE grant checked beforehand.
        val phoneNumber = buttonTarget.trim()

        startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")))
    }

    private fun requestCallPermissionAndCall() {
        // see if we have the permission to place phone calls
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // permission not granted
            // check if permission must be (re)requested
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.CALL_PHONE
                )
            ) {
                // user denied permission
                Toast.makeText(
                    requireContext(),
                    "User denied permission to make the call",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // request permission
                requestPermissions(
                    arrayOf(Manifest.permission.CALL_PHONE),
                    REQUEST_CALL_PERMISSION
                )
            }
        } else {
            // permission granted
            placeCall()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_CALL_PERMISSION -> {
                // An empty grantResults, as after an interrupted request, or a denial leaves the
                // card unchanged.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    placeCall()
                } else {/* no op */
                }
            }
        }
    }
}
