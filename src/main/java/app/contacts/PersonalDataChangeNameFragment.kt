/*
 * Shows the user's first name and surname from an activity-scoped view model and lets them capture
 * a photo for the front and back card side. Tapping an upload area or a change button opens an
 * options sheet. Its camera option creates a per-side temp file, records the file URI in the view
 * model and launches the camera with a FileProvider URI. The camera result looks the side and URI
 * back up in the view model, then saves, encodes and publishes a bitmap. Observers on the per-side
 * bitmaps switch each slot between preview and placeholder, and an upload-success observer shows a
 * confirmation dialog.
 */
package app.contacts

import android.graphics.Bitmap
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import app.binding.PersonalDataChangeNameBinding
import app.dialogs.AlertDialogs
import app.dialogs.TempFileManager
import app.viewmodel.CardSide
import app.viewmodel.PersonalDataViewModel

import com.google.android.material.bottomsheet.BottomSheetDialog

import de.solbenex.onlinebanking.R

import fragments.base.BaseBottomSheetFragment

import java.io.File

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PersonalDataChangeNameFragment : BaseBottomSheetFragment() {

    private lateinit var binding: PersonalDataChangeNameBinding
    /**
     * Scoped to the host activity, so this sheet shares image and name state with whatever else in
     * that activity uses the same view model.
     */
    private val viewModel: PersonalDataViewModel by activityViewModel()

    /**
     * Local copies filled by loadNames, starting as empty strings.
     */
    private var firstName = ""
    private var lastName = ""

    init {
        screenName = PersonalDataChangeNameFragment::class.java.simpleName
    }


    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is started. TakePicture reports true only when the camera wrote an image to the
     * given URI.
     */
    private val takePictureLauncher =
        registerForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { success ->
            onPhotoResult(success)
        }

    /**
     * A cancelled capture (false) changes nothing here. The method also returns quietly when the
     * view model has no last side or no stored URI for that side.
     */
    private fun onPhotoResult(success: Boolean) {
        if (success) {
            val side = viewModel.lastImageType.value ?: return
            val uri = viewModel.imageUris.value?.get(side) ?: return
            savePhotoFromCamera(side = side, uri = uri)
        }
    }

    /**
     * Uses the same layout as showPhotoSheet but also reveals the remove option and its separator.
     * It is reached only through the change buttons, which the observers show only while a bitmap
     * exists.
     */
    private fun showPhotoSheetWithRemove(side: CardSide) {
        val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_dialog_upload_photo_options, null)
        val bottomSheet = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
        bottomSheet.setContentView(sheetView)

        bindCameraOption(
            side = side,
            view = sheetView,
            dialog = bottomSheet,
            textResForCamera = R.string.personal_data_change_name_options_camera_update
        )
        bindCancelButton(sheetView, bottomSheet)
        sheetView.findViewById<TextView>(
            de.solbenex.onlinebanking.R.id.bs_option_remove
        )!!.apply {
            visibility = View.VISIBLE
            sheetView.findViewById<View>(de.solbenex.onlinebanking.R.id.separator_remove)!!
                .visibility = View.VISIBLE

            // The selection for the side is cleared first (null URI, empty path), then the image
            // itself is removed through the view model.
            setOnClickListener {
                //Reset the selected image for this side
                viewModel.onImageSelected(
                    type = side,
                    uri = null,
                    path = ""
                )
                //Remove the image of this side as well
                viewModel.removeImage(type = side)
                bottomSheet.dismiss()
            }
        }
        bottomSheet.show()
    }

    /**
     * setContentView after binding is harmless because the options are looked up on sheetView
     * directly, not through the dialog.
     */
    private fun showPhotoSheet(side: CardSide) {
        val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_dialog_upload_photo_options, null)
        val bottomSheet = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
        bindCameraOption(
            side = side,
            view = sheetView,
            dialog = bottomSheet,
            textResForCamera = R.string.personal_data_change_name_options_camera
        )

        bindCancelButton(sheetView, bottomSheet)
        bottomSheet.setContentView(sheetView)
        bottomSheet.show()
    }

    private fun savePhotoFromCamera(side: CardSide, uri: Uri) {
        notifyHostCancel()

        try {
            val file = File(uri.path!!)
            val bitmap = saveRotatedImage(file)

            viewModel.encodeImageFromPath(
                type = side,
                path = file.absolutePath
            )
            // Publishing the bitmap triggers the matching frontImage or backImage observer, which
            // swaps the placeholder for the preview.
            viewModel.setImageBitmap(side, bitmap)

        } catch (e: Exception) {
            viewModel.launchGenericError(
                onDismissAction = {}
            )
            notifyHostCancel()
        }
    }

    private fun bindCameraOption(
        side: CardSide,
        view: View,
        dialog: BottomSheetDialog,
        @StringRes textResForCamera: Int
    ) {
        // The non-null assertion throws if the inflated layout lacks this id.
        val cameraOption = view.findViewById<TextView>(R.id.bs_option_camera)!!
        cameraOption.setText(textResForCamera)
        cameraOption.setOnClickListener {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The file name comes from the enum name, so CardSide.BACK always writes BACK.jpg. A
            // second capture for a side reuses the same name. If no file is created, the camera is
            // not launched but the sheet still closes.
            val tempFile = TempFileManager
                .createTempFile(fragmentContext, "${side.name}.jpg")

            tempFile?.let { file ->
                val uri = FileProvider.getUriForFile(
                    fragmentContext,
                    "${fragmentContext.packageName}.provider",
                    file
                )
                val currentUri = Uri.fromFile(file)
                viewModel.onImageSelected(side, currentUri, "")
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                takePictureLauncher.launch(uri)
            }
            dialog.dismiss()
        }
    }

    /**
     * Called once per view creation. Observers are tied to viewLifecycleOwner, so they are dropped
     * when the view is destroyed.
     */
    private fun setListeners() {
        // Clicking the root moves the focus to it
        binding.root.setOnClickListener {
            binding.root.requestFocus()
        }

        // These initial listeners are overwritten by the bitmap observers as soon as they report a
        // value.
        binding.uploadSecondImageLayout.setOnClickListener {
            showPhotoSheet(side = CardSide.BACK)
        }
        binding.changeSecondImage.setOnClickListener {
            showPhotoSheetWithRemove(side = CardSide.BACK)
        }

        binding.uploadFirstImageLayout.setOnClickListener {
            showPhotoSheet(side = CardSide.FRONT)
        }
        binding.changeFirstImage.setOnClickListener {
            showPhotoSheetWithRemove(side = CardSide.FRONT)
        }

        // LiveData delivers the current value on registration, so a bitmap already in the view
        // model is shown right away.
        viewModel.frontImage.observe(viewLifecycleOwner) { bitmap: Bitmap? ->
            if (bitmap != null) {
                binding.firstFullImage.visibility = View.VISIBLE
                binding.firstFullImage.setImageBitmap(bitmap)
                // Placeholders become INVISIBLE rather than GONE, so they keep their space, while
                // the preview is GONE when there is no image.
                binding.firstUploadImage.visibility = View.INVISIBLE
                binding.firstUploadImageTitle.visibility = View.INVISIBLE
                //wichtig! Listener für UploadStepView deaktivieren, wenn Bild vorhanden
                binding.uploadFirstImageLayout.setOnClickListener(null)
                binding.changeFirstImage.visibility = View.VISIBLE
            } else {
                //Bild von Front available nicht vorhanden, oder gelöscht
                binding.firstFullImage.setImageBitmap(null)
                binding.firstFullImage.visibility = View.GONE
                binding.firstUploadImage.visibility = View.VISIBLE
                binding.firstUploadImageTitle.visibility = View.VISIBLE
                //wichtig! Listener für UploadStepView wieder aktivieren, wenn Bild entfernt wurde
                binding.uploadFirstImageLayout.setOnClickListener {
                    showPhotoSheet(side = CardSide.FRONT)
                }
                binding.changeFirstImage.visibility = View.GONE
            }
        }

        // Mirrors the front handling for the back side.
        viewModel.backImage.observe(viewLifecycleOwner) { bitmap: Bitmap? ->
            if (bitmap != null) {
                binding.secondFullImage.visibility = View.VISIBLE
                binding.secondFullImage.setImageBitmap(bitmap)
                binding.secondUploadImage.visibility = View.INVISIBLE
                binding.secondUploadImageTitle.visibility = View.INVISIBLE
                //wichtig! Listener für UploadStepView deaktivieren, wenn Bild vorhanden
                binding.uploadSecondImageLayout.setOnClickListener(null)
                binding.changeSecondImage.visibility = View.VISIBLE
            } else {
                //Bild von Back-Side nicht vorhanden, oder gelöscht
                binding.secondFullImage.setImageBitmap(null)
                binding.secondFullImage.visibility = View.GONE
                binding.secondUploadImage.visibility = View.VISIBLE
                binding.secondUploadImageTitle.visibility = View.VISIBLE
                //wichtig! Listener für UploadStepView wieder aktivieren, wenn Bild entfernt wurde
                binding.uploadSecondImageLayout.setOnClickListener {
                    showPhotoSheet(side = CardSide.BACK)
                }
                binding.changeSecondImage.visibility = View.GONE
            }
        }

        // A false value shows nothing.
        viewModel.uploadSuccess.observe(viewLifecycleOwner) { success ->
            showSuccessDialog(success = success)
        }

    }

    private fun showSuccessDialog(success: Boolean) {
        if (success) {
            // The OK action runs goToDetails in lifecycleScope, so it is cancelled if the
            // fragment's lifecycle ends first.
            AlertDialogs.showSimpleDialog(
                context = this.fragmentContext,
                imageSrc = R.drawable.ic_success,
                title = getString(R.string.personal_data_change_name_success_title),
                message = getString(R.string.personal_data_change_name_success_subtitle),
                buttonText = getString(R.string.okay),
                action = { lifecycleScope.launch { viewModel.goToDetails() } },
            )
        }
    }

    /**
     * The names are read once per view creation, and null becomes "". Later changes to the view
     * model's names do not update these fields.
     */
    private fun loadNames() {
        firstName = viewModel.firstName.value.orEmpty()
        lastName = viewModel.surname.value.orEmpty()

        binding.firstNameValue.setText(firstName)
        binding.lastNameValue.setText(lastName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        binding = PersonalDataChangeNameBinding.inflate(inflater, container, false)
        loadNames()
        setListeners()
        return binding.root
    }

}
