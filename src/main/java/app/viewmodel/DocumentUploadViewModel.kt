package app.viewmodel

import android.net.Uri
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.LoadingState
import app.mobile.api.DmsService
import app.servicedocument.ServiceOption
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import java.io.BufferedInputStream
import java.io.File

class DocumentUploadViewModel (private val uploadDocRepo: DmsService) : DialogViewModel() {
    private var selectedUri: Uri? = null
    private val uploadState: MutableLiveData<Event<LoadingState>> = MutableLiveData()
    private val selectedOption: MutableLiveData<AuthorityType> = MutableLiveData()
    private val documentUris: MutableLiveData<MutableList<Uri>?> = MutableLiveData()
    private var reference: String = ""
    private val currentUri: MutableLiveData<Uri?> = MutableLiveData()
    private var encodedContents: MutableMap<Uri, String> = mutableMapOf()
    private val navigation: MutableLiveData<Event<ServiceOption>> = MutableLiveData()

    /**
     * Stores the encoded contents of a document and adds its uri to the list of documents
     * @param uri Location of the document on the device
     **/
    private fun storeEncoded(uri: Uri, convert: String) {
        encodedContents[uri] = convert
        addDocument(uri)
    }

    /**
     * A null list means nothing is stored yet. The first uri then starts a new list, and later
     * uris are appended to the existing one.
     */
    private fun addDocument(uri: Uri) {
        documentUris.value?.let {
            it.add(uri)
            documentUris.postValue(it)
        }

        documentUris.value ?: run {
            val list: MutableList<Uri> = arrayListOf()
            list.add(uri)
            documentUris.value = list
        }
    }

    /**
     * Deletes the file behind the given uri
     * @param uri Represents the document to be deleted
     **/
    private fun deleteFile(uri: Uri) {
        // Throws when the uri has no path.
        val fdelete = File(uri.path!!)
        fdelete.delete()
    }

    /**
     * Maximum number of documents for the selected authority
     * @return Return 2 for a power of attorney and 5 otherwise
     **/
    private fun maxDocuments(): Int {
        // Switching to a power of attorney lowers the limit from 5 to 2. setOption then trims any
        // extra documents.
        return if (selectedOption.value == AuthorityType.POWER_OF_ATTORNEY) 2 else 5
    }

    /**
     * Navigates to the destination passed as an argument
     * @param destination The destination to navigate to
     **/
    fun navigateTo(destination: ServiceOption) {
        navigation.postValue(Event(destination))
    }

    /**
     * Selects the document in a position passed as an argument and removes it from the list
     * @param position Position of the selected document in the list
     **/
    fun selectDocument(position: Int) {
        // documentUris must be non-null and position in range, otherwise this throws. The chosen
        // uri becomes both current and selected.
        currentUri.value = documentUris.value!![position]
        selectedUri = documentUris.value!![position]
        //Set outdated content to void
        encodedContents.remove(currentUri.value)

        documentUris.value?.let {
            it.removeAt(position)
            documentUris.postValue(it)
        }
    }

    /**
     * Stores the text sent along with the documents
     * @param text The text to send
     **/
    fun setReference(text: String) {
        reference = text
    }

    fun setSelectedUri(uri: Uri?) {
        selectedUri = uri
    }

    /**
     * Sets the selected authority
     * @param option Stores the selected authority
     **/
    fun setOption(option: AuthorityType) {
        if (selectedOption.value != option) {
            selectedOption.value = option
        }

        //Check if has more than the maximum of documents and remove extra ones
        documentUris.value?.let {
            if (it.size > maxDocuments()) {
                selectedUri = null
                currentUri.value = null
                while (it.size > maxDocuments()) {
                    val toDelete = it.last()
                    encodedContents.remove(toDelete)
                    deleteFile(toDelete)
                    it.remove(toDelete)
                }
                documentUris.value = it
            }
        }
    }

    fun setCurrentUri(uri: Uri?) {
        currentUri.value = uri
    }

    /**
     * Sends the base64 encoded documents
     * The callback receives whether the request succeeded
     **/
    suspend fun submitDocuments(response: (isSuccess: Boolean) -> Unit) {
        // With nothing encoded this returns early: no loading state is posted and the callback is
        // not invoked.
        if (encodedContents.isEmpty()) return

        uploadState.postValue(Event(LoadingState.loading()))
        val encodedList = arrayListOf<String>()
        encodedList.addAll(encodedContents.values)
        // The subject depends only on the authority: "830" for a power of attorney, "831"
        // otherwise.
        val subject: String = if (selectedOption.value == AuthorityType.POWER_OF_ATTORNEY) "830" else "831"
        val sendResponse: EmptyResponse = uploadDocRepo.submitDmsComplaint(subject, reference, encodedList)
        if (!sendResponse.success) {
            // The generic error is shown before the callback runs. The loading state is finished
            // in both cases.
            launchGenericError()
        }
        response(sendResponse.success)
        uploadState.postValue(Event(LoadingState.success()))
    }

    /**
     * Reads the file at the given path, encodes it in base64 and stores it for the given uri
     * @param path String representing the selected documents location on the device
     * @param uri The document's uri
     **/
    fun addFile(
        path: String,
        uri: Uri
    ) {
        if (!path.isNullOrBlank()) {
            if (path.count() > 0) {
                val file = File(path)
                // The buffer is sized from the file length and filled by a single read.
                val size = file.length().toInt()
                val bytes = ByteArray(size)
                try {
                    val buf = BufferedInputStream(file.inputStream())
                    buf.read(bytes, 0, bytes.size)
                    buf.close()

                    // NO_WRAP gives one line with no line breaks. Every 3 bytes become 4
                    // characters, so 6 bytes encode to 8.
                    val convert = String(Base64.encode(bytes, Base64.NO_WRAP), Charsets.UTF_8) // Base 64 Encoding
                    storeEncoded(uri, convert)
                } catch (e: Exception) {
                    println(e.message)
                    launchGenericError()
                }
            }
        }
    }

    fun canAddMore(): Boolean {
        // A null list counts as zero documents.
        val size = documentUris.value?.size ?: 0
        return size < maxDocuments()
    }

    fun getOption(): LiveData<AuthorityType> {
        return selectedOption
    }

    fun getSelectedUri(): Uri? {
        return selectedUri
    }

    fun getNavigation(): LiveData<Event<ServiceOption>> {
        return navigation
    }

    fun getUploadState(): LiveData<Event<LoadingState>> {
        return uploadState
    }

    fun getCurrentUri(): LiveData<Uri?> {
        return currentUri
    }

    fun getDocumentUris(): LiveData<MutableList<Uri>?> {
        return documentUris
    }

    fun reset() {
        documentUris.value?.let {
            for (uri in it) {
                deleteFile(uri)
            }
        }

        documentUris.value = null
        reference = ""
        // The limit returns to 2 because the option is reset to a power of attorney.
        selectedOption.value = AuthorityType.POWER_OF_ATTORNEY
        encodedContents.clear()
        setCurrentUri(null)
        setSelectedUri(null)
    }
}
