/*
 * Lists three outcomes of an update: success, cancel and new content.
 */
package app.dialogs

enum class UpdateResult {
    SUCCESS, CANCEL, NEWCONTENT
}
