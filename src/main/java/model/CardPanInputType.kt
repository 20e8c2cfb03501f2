package model

/**
 * Mode of a CardPanInputView: a field to type the card number into, or a fixed placeholder.
 */
enum class CardPanInputType {
    INPUT,
    PLACEHOLDER
}
