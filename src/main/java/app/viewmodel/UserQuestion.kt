/*
 * Carries a question, its answer and an update flag as an OtpRequest. All three are fixed at
 * construction and read only through getters.
 */
package app.viewmodel

class UserQuestion(private val question: String, private val answer: String, private val isUpdate: Boolean): OtpRequest {
    fun getAnswer(): String {
        return answer
    }

    fun getQuestion(): String {
        return question
    }

    fun isUpdate(): Boolean {
        return isUpdate
    }

}
