package app.config

/**
 * This class represents a loading state.
 */
data class LoadingState private constructor(val status: Status, val msg: String? = null) {

    /**
     * Enum that lists the different status a loading state can have.
     */
    enum class Status {
        /**
         * Loading state.
         */
        LOADING,

        /**
         * Error state.
         */
        ERROR,

        /**
         * Success state.
         */
        SUCCESS
    }

    /**
     * success() and loading() hand out one shared instance each; error() builds a new state per
     * message. The private constructor leaves this factory as the only way in.
     */
    companion object Factory {
        private val SUCCESS_STATE = LoadingState(Status.SUCCESS)
        private val LOADING_STATE = LoadingState(Status.LOADING)

        /**
         * Success state of a transition.
         */
        fun success() = SUCCESS_STATE
        /**
         * Loading state of a transition.
         */
        fun loading() = LOADING_STATE
        /**
         * Error state of a transition.
         */
        fun error(msg: String) = LoadingState(Status.ERROR, msg)
    }
}
