package app.viewmodel

import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dialogs.isValidEmail
import app.dialogs.isValidName
import app.dialogs.isValidStreet
import app.mobile.api.BankStatusService
import app.mobile.api.DmsService
import app.mobile.api.OtpOperationCode
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmailStatus
import com.soldara.cfg.hbk.mobile.Data.Models.UserContacts
import app.config.LoadingState
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.launch

/**
 * Holds the user's personal data and handles changes of email, address and name.
 */
class PersonalDataViewModel(
    private val uploadDocRepo: DmsService,
    private val bankRepository: BankStatusService
) : BaseTFAViewModel() {

    private var _city: String = ""
    val city: String
        get() = _city

    private var _street: String = ""
    val street: String
        get() = _street

    private var _postcode: String = ""
    val postcode: String
        get() = _postcode

    //Observable to the front of the id card
    private val _frontImage: MutableLiveData<Bitmap?> = MutableLiveData()
    val frontImage: LiveData<Bitmap?> get() = _frontImage

    //Observable to the back of the id card
    private val _backImage: MutableLiveData<Bitmap?> = MutableLiveData()
    val backImage: LiveData<Bitmap?> get() = _backImage

    private val _uploadSuccess: MutableLiveData<Boolean> =
        MutableLiveData()
    val uploadSuccess: LiveData<Boolean>
        get() {
            return _uploadSuccess
        }

    private val _lastImageType = MutableLiveData<CardSide>()
    val lastImageType: LiveData<CardSide>
        get() {
            return _lastImageType
        }

    private val _emailStatus = MutableLiveData<ChangeEmailStatus>()
    val emailStatus: MutableLiveData<ChangeEmailStatus>
        get() {
            return _emailStatus
        }

    //Observables to view model states
    private val _firstName = MutableLiveData<String>()
    val firstName: LiveData<String>
        get() {
            return _firstName
        }

    private val _surname = MutableLiveData<String>()
    val surname: LiveData<String>
        get() {
            return _surname
        }

    private val _operationCode = MutableLiveData<Event<OtpOperationCode>>()
    val operationCodes: LiveData<Event<OtpOperationCode>>
        get() {
            return _operationCode
        }

    private val _state = MutableLiveData<Event<UpdateUserDataType>>()
    val states: LiveData<Event<UpdateUserDataType>>
        get() {
            return _state
        }

    private val _imageUris = MutableLiveData<MutableMap<CardSide, Uri?>>()
    val imageUris: LiveData<MutableMap<CardSide, Uri?>> get() = _imageUris
    private val imagePaths = mutableMapOf<CardSide, String>()

    private fun storeImagePath(type: CardSide, path: String) {
        imagePaths.put(type, path)
    }

    /**
     * The first call creates the map; later calls change the same map in place and post it again
     * so observers still see an update.
     */
    private fun putImageUri(type: CardSide, uri: Uri?) {
        _imageUris.value?.also {
            it.put(type, uri)
            _imageUris.postValue(it)
        }

        // After the block above, a value is present unless no map existed yet, so only the first
        // selection takes this branch.
        if (_imageUris.value == null) {
            mutableMapOf(Pair(type, uri)).also {
                _imageUris.postValue(it)
            }
        }

    }

    private val _contacts = MutableLiveData<UserContacts>()
    val contacts: LiveData<UserContacts>
        get() {
            return _contacts
        }

    private val _canSaveAddress = MutableLiveData(false)
    val canSaveAddress: MutableLiveData<Boolean>
        get() {
            return _canSaveAddress
        }

    private val _emailChanged = MutableLiveData(false)
    val emailChanged: MutableLiveData<Boolean>
        get() {
            return _emailChanged
        }
    private var _pendingEmail: String = ""
    val pendingEmail: String
        get() = _pendingEmail

    private fun updatePendingEmail(email: String, valid: Boolean) {

        // The pending email stays empty unless the input is valid and differs from the loaded
        // email. For example, a valid address equal to the current one gives false and "".
        val _emailChangedIt = if (valid) {
            email != _contacts.value?.email
        } else {
            false
        }


        _emailChanged.postValue(_emailChangedIt)
        _pendingEmail = if (!_emailChangedIt) "" else email
    }

    private fun resetState() {
        _canSaveAddress.postValue(false)
        _emailChanged.postValue(false)
        _imageValid.postValue(false)
        _frontImage.postValue(null)
        _backImage.postValue(null)
        _uploadSuccess.postValue(false)
        imagePaths.clear()
    }

    fun removeImage(type: CardSide) {
        imagePaths.remove(type)

        _imageUris.value?.also {
            it.remove(type)
            _imageUris.postValue(it)
        }
    }

    /**
     * Transforms an inputted image into a base64 encoded string
     *
     * @param type The type of image (front or back)
     * @param path The path of the image that needs to be encoded
     */
    fun encodeImageFromPath(
        type: CardSide,
        path: String
    ) {
        if (!path.isBlank() && path.length > 0) {
            val encodedImage: String
            val f =
                File(path)
            val contents =
                ByteArray(f.length().toInt())
            try {
                //read local image from file
                val bStream = BufferedInputStream(
                    FileInputStream(f)
                )
                bStream.read(contents, 0, contents.size)
                bStream.close()
                //encode to base64
                val src: ByteArray = Base64.encode(
                    contents,
                    Base64.NO_WRAP
                )
                //convert to string
                encodedImage = String(src)
                // The Base64 text, not the file path, is stored under imagePaths. uploadNewName
                // sends these values as they are.
                storeImagePath(type, encodedImage)

            } catch (e: Exception) {
                // When reading fails, the message is only printed and nothing is stored for this
                // side.
                println(e.message)
            }
        }
    }

    /**
     * Fetches the user profile information (names and contacts) and the email status
     */
    suspend fun fetchData() {

        operationState.postValue(Event(LoadingState.loading()))

        val userData = userRepository.getUserData()
        val bankStatus = bankRepository.checkBankStatus()

        // On failure, loading ends before the error dialog, and names and contacts are not
        // republished.
        if (!bankStatus.success) {
            operationState.postValue(Event(LoadingState.success()))
            launchGenericError()
            return
        }

        bankStatus.response?.let {

            val currentEmail = userData.response?.contact?.emailAddress
            // Precedence: an unconfirmed email wins, then a differing current address means a
            // pending change, otherwise the status is VALID. A null current email also yields
            // VALID.
            val emailValid =
                if (it.emailStatus == EmailStatus.UNCONFIRMED_EMAIL) ChangeEmailStatus(
                    ChangeEmailStatus.EmailValidity.UNCONFIRMED,
                    it.email
                ) else if (currentEmail != null && currentEmail != it.email
                ) ChangeEmailStatus(
                    ChangeEmailStatus.EmailValidity.PENDING_CHANGE,
                    it.email
                ) else ChangeEmailStatus(ChangeEmailStatus.EmailValidity.VALID)

            _emailStatus.postValue(emailValid)
        }

        val contacts = userData.response?.contact

        // Each absent field is shown as "-".
        _contacts.postValue(
            UserContacts(
                contacts?.emailAddress ?: "-",
                contacts?.addressCountry ?: "-",
                contacts?.addressCity ?: "-",
                contacts?.addressStreet ?: "-",
                contacts?.addressZIP ?: "-",
                contacts?.mobilePhone ?: "-",
                contacts?.phoneNumber ?: "-"
            )
        )

        _firstName.postValue(userData.response?.firstName ?: "-")

        _surname.postValue(userData.response?.surname ?: "-")

        operationState.postValue(Event(LoadingState.success()))


    }


    /**
     * Navigates back to the user details and reloads the data
     */
    fun goToDetails() {
        // The DETAILS state is posted first, then image, email and loading flags are cleared
        // before the data is reloaded.
        _state.postValue(Event(UpdateUserDataType.DETAILS))
        resetState()

        viewModelScope.launch { fetchData() }
    }

    fun setState(state: UpdateUserDataType) {
        _state.postValue(Event(state))
    }

    /**
     * Sets the operation code of the on-going operation
     */
    fun setOperationCode(operationCode: OtpOperationCode) {
        _operationCode.postValue(Event(operationCode))
    }

    /**
     * Updates the pending email only if all fields are valid
     *
     * @param email The new email value
     * @param repeatedEmail The repeated email value
     */
    fun onEmailChanged(email: String, repeatedEmail: String) {
        updatePendingEmail(email, (email.isValidEmail() && repeatedEmail.isValidEmail() && email == repeatedEmail))

    }

    /**
     * Resends the confirmation email to the new, unconfirmed address
     */
    suspend fun resendConfirmationEmail(onSuccess: () -> Unit) {

        operationState.postValue(Event(LoadingState.loading()))

        // The address comes from the last fetched email status. An empty string is sent if none
        // was set.
        val result = userRepository.resendEmail(_emailStatus.value?.newEmail ?: "")

        // Loading ends before the callback or the error dialog runs.
        operationState.postValue(Event(LoadingState.success()))

        if (result.success) {
            onSuccess()
        } else {
            launchGenericError()
        }
    }


    private val _imageValid = MutableLiveData(false)
    val imageValid: MutableLiveData<Boolean>
        get() {
            return _imageValid
        }

    /**
     * Property initializers run in declaration order before this block, so every LiveData that
     * fetchData and resetState touch must be declared above it.
     */
    init {
        viewModelScope.launch {
            fetchData()
        }
    }

    fun setImageBitmap(image: CardSide, bitmap: Bitmap?) {
        _imageValid.postValue(
            if (image == CardSide.FRONT) {
                _frontImage.postValue(bitmap)
                // Both sides must have a bitmap. The other side is read from its currently
                // dispatched value.
                bitmap != null && _backImage.value != null
            } else {
                _backImage.postValue(bitmap)
                bitmap != null && _frontImage.value != null
            }
        )
    }

    /**
     * Stores the selected image's uri, publishes which side changed
     * and clears the bitmap when the image was removed
     *
     * @param type The type of image (front or back)
     */
    fun onImageSelected(
        type: CardSide,
        uri: Uri?,
        path: String
    ) {

        putImageUri(type, uri)
        _lastImageType.postValue(type)

        // A null uri means the image was removed, so its bitmap is cleared and imageValid becomes
        // false.
        if (uri == null) {
            setImageBitmap(type, null)
        }
    }

    /**
     * Uploads both encoded document images and publishes whether the upload succeeded.
     */
    suspend fun uploadNewName() {

        // Upload needs exactly two encoded sides. Otherwise it returns before any loading state is
        // posted.
        if (imagePaths.size != 2) return

        operationState.postValue(Event(LoadingState.loading()))

        val encodedImages : ArrayList<String> = ArrayList()
        // mutableMapOf keeps insertion order, so the documents go out in the order their sides
        // were first encoded.
        encodedImages.addAll(imagePaths.values)

        val response = uploadDocRepo.submitDmsComplaint(
            outBranchId = "832",
            outBranchName = "",
            documentList = encodedImages
        )

        // The result is published before the error dialog. Loading ends last in both outcomes.
        _uploadSuccess.postValue(response.success)


        if (!response.success) {
            launchGenericError()
        }

        operationState.postValue(Event(LoadingState.success()))
    }

    /**
     * Stores the address and enables saving only if it changed and all fields are valid
     *
     * @param city The new city value
     * @param street The new street value
     * @param postcode The new postcode value
     */
    fun onAddressChanged(city: String, street: String, postcode: String) {

        // Missing contact fields were loaded as "-", so any real input counts as a change against
        // them.
        val changed =
            (city != _contacts.value?.addressCity) ||
                    (street != _contacts.value?.addressStreet) ||
                    (postcode != _contacts.value?.addressZIP)

        // The address can be saved only if a field differs from the loaded contacts and all checks
        // pass; the postcode must be exactly 5 characters, the street needs a name and a number.
        _canSaveAddress.postValue(
            changed &&
                    (city.isValidName()) && street.isValidStreet() && postcode.length == 5
        )

        // The inputs are kept even when invalid, so the latest values are always what gets read
        // back.
        _city = city
        _street = street
        _postcode = postcode
    }
}
