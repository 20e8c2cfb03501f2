/*
 * Holds a card's PAN and PIN as a Credentials implementation.
 */
package app.viewmodel

class CardCredentials(val pan: String, val pin: String) : Credentials
