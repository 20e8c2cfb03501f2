/*
 * Lets the user photograph documents with the camera, check each shot in a preview, collect the
 * shots in a two-column grid and submit them with a reference text, all through a
 * DocumentUploadViewModel shared with the hosting activity. A camera option in a bottom sheet
 * creates a temp file, stores its file Uri as the selected Uri and starts the camera with a
 * FileProvider Uri for that same file. When the shot succeeds, the image is saved and added to the
 * view model's list. Observers on the document list, the current Uri and the authority option then
 * drive the grid, the preview, the send button and whether the upload field is shown.
 */
package app.servicedocument

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.DocumentPreviewAdapter
import app.binding.ServiceDocumentUploadBinding
import app.dialogs.DialogUtils
import app.dialogs.TempFileManager
import app.viewmodel.AuthorityType
import app.viewmodel.DocumentUploadViewModel
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import de.solbenex.onlinebanking.R
import fragments.base.BaseBottomSheetFragment
import java.io.File
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ServiceDocumentUploadFragment : BaseBottomSheetFragment() {

    init {
        screenName = ServiceDocumentUploadFragment::class.java.simpleName
    }

    /**
     * Scoped to the activity, so its state outlives this sheet and survives while the camera app
     * is in front, which is why onViewCreated resets it.
     */
    private val viewModel: DocumentUploadViewModel by activityViewModel()
    private lateinit var binding: ServiceDocumentUploadBinding
    private lateinit var uploadAdapter: DocumentPreviewAdapter

    /**
     * The launcher is registered while the fragment is constructed, as the Activity Result API
     * requires. On success it saves from the file Uri kept in the view model rather than the
     * content Uri handed to the camera, because saving needs a file path.
     */
    private val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        if (success && viewModel.getSelectedUri() != null) {
            val uri = viewModel.getSelectedUri()!!
            saveCameraImage(uri)
        } else {
            // A cancelled or failed shot clears both Uris so that no stale file path is reused
            // later.
            viewModel.setCurrentUri(null)
            viewModel.setSelectedUri(null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ServiceDocumentUploadBinding.inflate(inflater, container, false)
        binding.maxUploadText
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The reset comes before the option and the observers, so the option observer first
        // delivers POWER_OF_ATTORNEY against a fresh state.
        viewModel.reset()
        viewModel.setOption(AuthorityType.POWER_OF_ATTORNEY)
        setupRecycler()
        setListeners()
    }

    private fun setupRecycler() {
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        // The adapter starts from the current list, or an empty one, and later lists arrive
        // through onListChanged. A tap selects a document only while no preview is showing.
        uploadAdapter = DocumentPreviewAdapter(
            requireContext(), viewModel.getDocumentUris().value ?: arrayListOf()
        ) { position ->
            if (binding.uploadImagePreview.visibility != View.VISIBLE)
                viewModel.selectDocument(position)
        }
        binding.recyclerView.adapter = uploadAdapter
    }

    private fun setListeners() {
        binding.powerOfAttorneyButton.setOnClickListener { onPowerOfAttorneyClicked(it) }
        binding.miscellaneousButton.setOnClickListener { onOtherClicked(it) }
        // Observers are tied to viewLifecycleOwner, so they stop when this view is destroyed.
        viewModel.getOption().observe(viewLifecycleOwner) { authorityType ->
            updateMaxUploadText(authorityType)
        }
        binding.uploadImageLayout.setOnClickListener { onPhotoFieldClicked(it) }
        viewModel.getDocumentUris().observe(viewLifecycleOwner, ::onListChanged)
        viewModel.getCurrentUri().observe(viewLifecycleOwner, ::onImageChanged)
        binding.uploadImagePreview.setOnClickListener { onPhotoClicked(it) }
        binding.acceptImage.setOnClickListener { onSaveClicked(it) }
        binding.changeImage.setOnClickListener { onAddClicked(it) }
        binding.sendDocumentsButton.setOnClickListener { onSubmitClicked(it) }
    }

    /**
     * Both option handlers set the option and move the highlight background to the tapped button.
     * The option observer then refreshes the limit text and the upload field.
     */
    private fun onPowerOfAttorneyClicked(view: View) {
        viewModel.setOption(AuthorityType.POWER_OF_ATTORNEY)
        binding.powerOfAttorneyButton.background =
            AppCompatResources.getDrawable(requireContext(), R.drawable.enabled_button)
        binding.miscellaneousButton.background = null
    }

    private fun onOtherClicked(view: View) {
        viewModel.setOption(AuthorityType.OTHER)
        binding.miscellaneousButton.background =
            AppCompatResources.getDrawable(requireContext(), R.drawable.enabled_button)
        binding.powerOfAttorneyButton.background = null
    }

    /**
     * Saves the pending preview image, clears the preview, and hides the upload field once the
     * view model reports that no more documents can be added.
     */
    private fun onSaveClicked(view: View) {
        viewModel.getCurrentUri().value?.let {
            saveCameraImage(it)
        }
        viewModel.setCurrentUri(null)
        if (!viewModel.canAddMore()) {
            binding.uploadImageLayout.visibility = View.GONE
        }
    }

    private fun onAddClicked(view: View) {
        showOptionsSheetWithRemove()
    }

    private fun onSubmitClicked(view: View) {
        // The reference is read from the message field before submission starts.
        viewModel.setReference(binding.messageToUsValue.text.toString())
        lifecycleScope.launch {
            viewModel.submitDocuments { success ->
                if (success)
                    // The callback may arrive off the main thread, so the dialog is posted to the
                    // UI thread. A failed submission shows nothing here.
                    requireActivity().runOnUiThread {
                        showSuccessDialog()
                    }
            }
        }
    }

    private fun updateMaxUploadText(option: AuthorityType?) {
        when (option) {
            AuthorityType.POWER_OF_ATTORNEY -> binding.maxUploadText.setText(resources.getString(R.string.service_details_document_upload_power_of_attorney_max_upload_text))
            AuthorityType.OTHER -> binding.maxUploadText.setText(resources.getString(R.string.service_details_document_upload_other_max_upload_text))
            else -> Unit
        }
        // The upload field's visibility is re-evaluated on every option change.
        binding.uploadImageLayout.visibility =
            if (viewModel.canAddMore()) View.VISIBLE else View.GONE
    }

    private fun onPhotoFieldClicked(view: View) {
        // Opens the camera sheet only while no preview is pending.
        if (binding.uploadImagePreview.visibility != View.VISIBLE)
            showOptionsSheet()
    }

    private fun onListChanged(list: List<Uri>?) {
        requireActivity().runOnUiThread {
            updateListUi(list)
        }
    }

    private fun updateListUi(list: List<Uri>?) {
        // A null list is ignored. An empty list hides the grid and disables the send button with
        // the disabled drawable.
        list ?: return
        binding.recyclerView.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        uploadAdapter.updateItems(list)
        uploadAdapter.notifyDataSetChanged()
        binding.sendDocumentsButton.run {
            isEnabled = if (list.isNotEmpty()) {
                binding.sendDocumentsButton.background =
                    AppCompatResources.getDrawable(requireContext(), R.drawable.enabled_button)
                true
            } else {
                binding.sendDocumentsButton.background =
                    AppCompatResources.getDrawable(requireContext(), R.drawable.disabled_button)
                false
            }
        }
        // This only ever hides the field. It becomes visible again only through
        // updateMaxUploadText or updatePreview.
        if (!viewModel.canAddMore()) {
            binding.uploadImageLayout.visibility = View.GONE
        }
    }

    private fun onImageChanged(uri: Uri?) {
        requireActivity().runOnUiThread {
            updatePreview(uri)
        }
    }

    private fun updatePreview(uri: Uri?) {
        // A non-null Uri is loaded by Glide and shows both the preview and the upload field. A
        // null Uri hides the preview, and the accept and change buttons follow the preview's
        // visibility.
        binding.uploadImagePreview.visibility = uri?.let {
            Glide.with(this).load(it).into(binding.uploadImagePreview)
            binding.uploadImageLayout.visibility = View.VISIBLE
            View.VISIBLE
        } ?: View.GONE
        binding.changeImage.visibility = binding.uploadImagePreview.visibility
        binding.acceptImage.visibility = binding.uploadImagePreview.visibility
    }

    private fun onPhotoClicked(view: View) {
        showOptionsSheetWithRemove()
    }

    private fun showOptionsSheetWithRemove() {
        val dialogView =
            layoutInflater.inflate(R.layout.bottom_sheet_dialog_upload_photo_options, null)
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)

        dialog.setContentView(dialogView)

        // Takes the last index of the list. For example, with three documents this is 2, giving
        // the file prefix "TWO".
        val numberToWord =
            viewModel.getDocumentUris().value?.indices?.last ?: 0

        // Binding logic
        bindCameraOption(
            numberToWord,
            dialogView,
            dialog,
            R.string.personal_data_change_name_options_camera_update
        )
        bindCancelButton(dialogView, dialog)

        // Bind Remove option
        val removeOption: TextView = dialogView.findViewById<TextView>(R.id.bs_option_remove)!!
        val separator: View = dialogView.findViewById<View>(R.id.separator_remove)!!

        // The remove row and its separator are shown only in this variant of the sheet.
        removeOption.visibility = View.VISIBLE
        separator.visibility = View.VISIBLE
        removeOption.setOnClickListener { onRemoveClicked(dialog, it) }


        dialog.show()
    }

    /**
     * Remove only clears the current preview Uri. Documents already in the list are left
     * untouched.
     */
    private fun onRemoveClicked(dialog: BottomSheetDialog, view: View) {
        viewModel.setCurrentUri(null)
        dialog.dismiss()
    }

    private fun showOptionsSheet() {
        val dialogView =
            layoutInflater.inflate(R.layout.bottom_sheet_dialog_upload_photo_options, null)
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
        // Binding logic
        val ord = viewModel.getDocumentUris().value?.size ?: 0
        bindCameraOption(
            ord,
            dialogView,
            dialog,
            R.string.personal_data_change_name_options_camera
        )
        bindCancelButton(dialogView, dialog)

        dialog.setContentView(dialogView)
        dialog.show()
    }

    private fun bindCameraOption(
        numberToWord: Int,
        dialogView: View,
        dialog: BottomSheetDialog,
        modeLabelRes: Int
    ) {
        val cameraOption: TextView = dialogView.findViewById<TextView>(R.id.bs_option_camera)!!
        cameraOption.setText(modeLabelRes)
        cameraOption.setOnClickListener { onCameraOptionClicked(numberToWord, dialog, it) }
    }

    private fun onCameraOptionClicked(
        numberToWord: Int,
        dialog: BottomSheetDialog,
        view: View
    ) {
        // Any earlier preview is cleared before the new shot starts.
        viewModel.setCurrentUri(null)

        // The photo file is named after its position in the list plus a timestamp
        val photoFile =
            TempFileManager.createTempFile(
                fragmentContext, "${numberToWord(numberToWord)}_${System.currentTimeMillis()}.jpg"
            )

        if (photoFile != null) {
            // The plain file Uri is kept in the view model for later path access. The camera
            // receives a FileProvider content Uri whose authority is the package name plus
            // ".provider", and this authority must match the provider declared in the manifest.
            val uri = photoFile.toUri()
            viewModel.setSelectedUri(uri)

            val photoUri = FileProvider.getUriForFile(
                fragmentContext, "${fragmentContext.packageName}.provider", photoFile
            )
            takePictureLauncher.launch(photoUri)
            dialog.dismiss()
        } else {
            // If no temp file could be created, the sheet closes and the view model shows a
            // generic error.
            dialog.dismiss()
            viewModel.launchGenericError { }
        }
    }

    /**
     * Counts from 0 to 3 map to their own words. Every other value, including negatives, maps to
     * "FOUR".
     */
    private fun numberToWord(count: Int): String {
        return when (count) {
            0 -> "ZERO"
            1 -> "ONE"
            2 -> "TWO"
            3 -> "THREE"
            else -> "FOUR"
        }
    }

    private fun saveCameraImage(uri: Uri) {
        // Any exception here clears both Uris and shows a generic error, so a failed save leaves
        // neither a preview nor a pending selection. A null path is among the inputs that end in
        // this branch.
        try {
            val file = File(uri.path)
            saveRotatedImage(file)
            // The path is passed with an empty-string fallback, together with the Uri.
            viewModel.addFile((uri.path ?: ""), uri)
        } catch (ex: Exception) {
            viewModel.setCurrentUri(null)
            viewModel.setSelectedUri(null)
            viewModel.launchGenericError { }
        }
    }

    /**
     * Pressing the dialog's button finishes the whole activity, not just this sheet.
     */
    private fun showSuccessDialog() {
        DialogUtils.showSimpleDialog(
            fragmentContext,
            R.drawable.ic_success,
            getString(R.string.service_details_document_upload_success_title),
            getString(R.string.service_details_document_upload_success_message),
            getString(R.string.okay)
        ) { requireActivity().finish() }
    }
}
