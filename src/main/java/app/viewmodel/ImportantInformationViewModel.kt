/*
 * Loads legal information through LegalService and exposes it to the screen as LiveData, either as
 * content or as a one-shot error Event.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mobile.api.LegalService
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.LegalInfoContent

class ImportantInformationViewModel(
    private val legalInfoRepository: LegalService

) : DialogViewModel() {
    private val content: MutableLiveData<LegalInfoContent> = MutableLiveData()
    private val loadError: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /**
     * A successful response with a body posts to content; a failed call, or a success without a
     * body, posts Event(true) to loadError instead. postValue lets this suspend function run off
     * the main thread.
     */
    suspend fun getImportantInformationContent() {
        val response = legalInfoRepository.getLegalInfo()
        if (response.success) {
            response.response?.let {
                content.postValue(it)
            } ?: run {
                loadError.postValue(Event(true))
            }
        } else {
            loadError.postValue(Event(true))
        }
    }

    fun getContent(): LiveData<LegalInfoContent> {
        return content
    }

    fun getLoadError(): LiveData<Event<Boolean>> {
        return loadError
    }
}
