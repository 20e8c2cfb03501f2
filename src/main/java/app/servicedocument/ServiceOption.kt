package app.servicedocument

/**
 * Navigation targets passed to navigateTo; CONTACT_FORM comes only from the contact button.
 */
enum class ServiceOption {
    FAQ, DOCUMENT_UPLOAD, CONTACT_FORM
}
