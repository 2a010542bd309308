package app.shared.mobile.common.core.inappui

/**
 * One delivery instruction the user can send the rider: its text and icon. The last one of the
 * list (Last) is shown apart from the others (Regular).
 */
sealed class InstructionItem(val text: String, val iconUrl: String) {
    class Regular(text: String, iconUrl: String) : InstructionItem(text, iconUrl)
    class Last(text: String, iconUrl: String) : InstructionItem(text, iconUrl)
}
