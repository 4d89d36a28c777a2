/*
 * Holds a fixed page index and sends it with the "page" command.
 */
package com.example.deskbuddycontroller

internal class PageSelectAction(
    private val onSendCommand: (String, Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onSendCommand("page", index)
    }
}
