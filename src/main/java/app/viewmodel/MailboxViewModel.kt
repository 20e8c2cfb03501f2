/*
 * Holds the mailbox screen's state: an inbox and an archived folder, the message list of each, a
 * set of ids picked for bulk actions, one opened message and a downloaded file. Each value sits in
 * a private MutableLiveData and is exposed read-only. Switching folders flips the active flags in
 * the shared folder list and posts the active folder; refresh then loads the list for whichever
 * folder is active through the service. Moves always target the folder opposite the active one.
 * Updates go through postValue, so a read later in the same call still sees the old value.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mobile.api.MailboxService
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.FolderType
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.MailboxFolder
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.MailboxMessage
import java.io.File
import kotlinx.coroutines.launch

class MailboxViewModel(private val repository: MailboxService) : DialogViewModel() {


    /**
     * The inbox starts marked active; the two select-folder methods flip the active flag on these
     * same objects in place.
     */
    private val _folders = MutableLiveData<ArrayList<MailboxFolder>>(
        arrayListOf(
            MailboxFolder(FolderType.INBOX, true),
            MailboxFolder(FolderType.ARCHIVED, false)
        )
    )
    private val _activeFolder = MutableLiveData<MailboxFolder>()
    private val _inboxMessages = MutableLiveData<ArrayList<MailboxMessage>>()
    private val _archiveMessages = MutableLiveData<ArrayList<MailboxMessage>>()
    private val _selectedIds = MutableLiveData<ArrayList<String>>()
    private val _documentUrl = MutableLiveData<String>()
    private val _selectedMessage = MutableLiveData<MailboxMessage>()
    private val _folderType = MutableLiveData<FolderType>()
    private val _hasSelection = MutableLiveData<Boolean>()
    private val _moveResult = MutableLiveData<Event<Boolean>>()
    private val _downloadedFile = MutableLiveData<File>()

    private val selectedMessageId = MutableLiveData<String>()

    val folders: LiveData<ArrayList<MailboxFolder>> get() = _folders
    val activeFolder: LiveData<MailboxFolder> get() = _activeFolder
    val inboxMessages: LiveData<ArrayList<MailboxMessage>> get() = _inboxMessages
    val archiveMessages: LiveData<ArrayList<MailboxMessage>> get() = _archiveMessages
    val selectedIds: LiveData<ArrayList<String>> get() = _selectedIds
    val documentUrl: LiveData<String> get() = _documentUrl
    val selectedMessage: LiveData<MailboxMessage> get() = _selectedMessage
    val folderType: LiveData<FolderType> get() = _folderType
    val hasSelection: LiveData<Boolean> get() = _hasSelection
    val moveResult: LiveData<Event<Boolean>> get() = _moveResult
    val downloadedFile: LiveData<File> get() = _downloadedFile

    /**
     * Takes the first picked id and searches the active folder's list for it; any folder type
     * other than inbox, including no active folder, reads the archive list. Returns null when no
     * ids are picked, the list is not loaded, or no message matches.
     */
    fun findSelectedMessage(): MailboxMessage? {
        val selectedMessageIds = selectedIds.value ?: return null
        val selectedMessageId = selectedMessageIds[0]
        val messages = if (activeFolder.value?.type == FolderType.INBOX) {
            inboxMessages.value
        } else {
            archiveMessages.value
        } ?: return null
        return messages.find { it.MId == selectedMessageId }
    }

    /**
     * Inbox becomes the default active folder so refresh loads it first; this is a new folder
     * object, not the one held in _folders.
     */
    init {
        _activeFolder.postValue(MailboxFolder(FolderType.INBOX, true))
        _selectedIds.postValue(null)

    }

    /**
     * Reloads the messages of the active folder; nothing happens while no folder is active.
     */
    fun refresh() {
        viewModelScope.launch {
            when (activeFolder.value?.type) {
                FolderType.INBOX -> fetchInbox()
                FolderType.ARCHIVED -> fetchArchive()
                else -> Unit
            }
        }
    }

    fun setFolderType(folder: FolderType) {
        _folderType.postValue(folder)
    }

    /**
     * Marks only the opened message as read; a false result from the service reports a generic
     * error, and nothing happens when no message is opened.
     */
    suspend fun markMessages() {
        this.selectedMessage.value?.let { message ->
            if (!repository.setMessagesRead(arrayListOf(message.MId), true)) {
                launchGenericError()
            }
        }
    }

    /**
     * Sends the opened message to the other folder: inbox goes to archived, any other type goes to
     * inbox. An active folder must be set, since the !! throws otherwise.
     */
    suspend fun moveMessage() {
        this.selectedMessage.value?.let { message ->
            val location = if (activeFolder.value!!.type == FolderType.INBOX) {
                FolderType.ARCHIVED
            } else {
                FolderType.INBOX
            }
            if (!repository.moveMessages(location, arrayListOf(message.MId))) {
                launchGenericError()
            }
        }
    }

    /**
     * Moves every picked id in one call. The selection is cleared only on success, while
     * moveResult is posted on both outcomes so the screen can react either way.
     */
    suspend fun moveMessagesFromList() {
        this.selectedIds.value?.let { messages ->
            val location = if (activeFolder.value!!.type == FolderType.INBOX) {
                FolderType.ARCHIVED
            } else {
                FolderType.INBOX
            }
            val result = repository.moveMessages(location, messages)
            if (!result) {
                launchGenericError()
            } else {
                _selectedIds.postValue(null)
                _hasSelection.postValue(false)
            }
            _moveResult.postValue(Event(result))
        }
    }

    fun clearSelectedMessage() { _selectedMessage.postValue(null) }

    /**
     * Only asks the service for the mailbox summary; the result is not kept.
     */
    suspend fun clearMailbox() {
        repository.getMailboxSummary()
    }

    /**
     * Resets the stored HAS_INBOX_MESSAGES flag, writing only when it is currently true.
     */
    fun clearInboxFlag() {
        if (preferences.getBoolean("HAS_INBOX_MESSAGES", false)) {
            preferences.putBoolean("HAS_INBOX_MESSAGES", false)
        }
    }

    fun setDownloadedFile(file: File?) {
        this._downloadedFile.postValue(file)
    }

    fun selectMessage(message: MailboxMessage) {
        _selectedMessage.postValue(message)
        this.selectedMessageId.postValue(message.MId)
    }

    fun clearSelection() {
        _hasSelection.postValue(false)
        _selectedIds.postValue(null)
    }

    /**
     * Marks archived active and every other folder inactive, then posts it as active and signals
     * folderSelected; does nothing if the folder list is null.
     */
    fun selectArchiveFolder() {
        this.folders.value?.forEach { folder ->
            folder.active = folder.type == FolderType.ARCHIVED
            if (folder.active) {
                _activeFolder.postValue(folder)
                folderSelected.postValue(Event(folder.type))
            }
        }
    }

    fun selectInboxFolder() {
        this.folders.value?.forEach { folder ->
            folder.active = folder.type == FolderType.INBOX
            if (folder.active) {
                _activeFolder.postValue(folder)
                folderSelected.postValue(Event(folder.type))
            }
        }
    }

    val folderSelected: MutableLiveData<Event<FolderType>> = MutableLiveData()

    /**
     * Adds the id if absent and removes it if present, changing the held list in place. Emptying
     * the list posts null and clears hasSelection; with no list yet, a new one holds just this id.
     * Example: null, toggle a gives [a], toggle b gives [a, b], toggle a gives [b].
     */
    fun toggleSelection(messageId: String) {
        _selectedIds.value?.let {
        if (!it.contains(messageId)) {
            it.add(messageId)
        } else {
            it.remove(messageId)
        }
            _selectedIds.postValue(it)
            if (it.isEmpty()) {
                _hasSelection.postValue(false)
                _selectedIds.postValue(null)
            }
        }
        if (_selectedIds.value == null) {
            _selectedIds.postValue(arrayListOf(messageId))
            _hasSelection.postValue(true)
        }
    }

    /**
     * Removes the file from disk and clears the LiveData; nothing happens when no file is held.
     */
    fun deleteDownloadedFile() {
        downloadedFile.value?.let {
            it.delete()
            this._downloadedFile.postValue(null)
        }
    }

    /**
     * Both lists are cleared first so neither folder shows stale messages while loading. A failed
     * call, or a response without messages, reports a generic error instead of posting.
     */
    suspend fun fetchArchive() {
        _inboxMessages.postValue(null)
        _archiveMessages.postValue(null)
        with(this.repository.listMessages(FolderType.ARCHIVED)) {
            if (success && response != null) {
                response!!.messages?.let { messages ->
                    _archiveMessages.postValue(messages)
                } ?: launchGenericError()
            } else {
                launchGenericError()
            }
        }
    }

    /**
     * Looks up the opened message's document by its id and file name and posts the returned URL
     * for the viewer.
     */
    suspend fun fetchDocumentLocation() {
        selectedMessage.value?.let { message ->
            with(this.repository.getDocumentLocation(message.MId, message.fileName)) {
                if (success && response != null) {
                    _documentUrl.postValue(response!!.docURL)
                } else {
                    launchGenericError()
                }
            }
        }
    }

    /**
     * Same flow as fetchArchive but fills the inbox list.
     */
    suspend fun fetchInbox() {
        _inboxMessages.postValue(null)
        _archiveMessages.postValue(null)
        with(this.repository.listMessages(FolderType.INBOX)) {
            if (success && response != null) {
                response!!.messages?.let { messages ->
                    _inboxMessages.postValue(messages)
                } ?: launchGenericError()
            } else {
                launchGenericError()
            }
        }
    }

}
