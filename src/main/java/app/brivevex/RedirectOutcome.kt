/*
 * Outcome passed to BriveVexHandler's callback for its confirm or cancel redirect.
 */
package app.brivevex

enum class RedirectOutcome {
    SUCCESS,
    CANCELLED
}
