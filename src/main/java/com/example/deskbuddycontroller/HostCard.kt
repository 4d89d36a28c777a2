/*
 * Renders one lazy-list entry: a card where the user types a host and starts a connection.
 * HostCard keeps no state of its own, because the typed text lives in the caller-owned textInput.
 * The keyboard Done action and the gradient Connect button are both built from the same
 * onHostChanged, keyboardController, context and textInput, so either path gets identical inputs.
 * The LazyItemScope argument is never read.
 */
package com.example.deskbuddycontroller

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Dashboard list item: card with the host input field and the connect button
internal class HostCard(
    private val accentColor: Color,
    private val textInput: MutableState<String>,
    private val onHostChanged: (String) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val context: Context
) : @Composable (LazyItemScope) -> Unit {
    /**
     * Because the class implements the composable function type, an instance can be passed
     * directly as list item content, and invoke reads only constructor fields.
     */
    @Composable
    override fun invoke(item: LazyItemScope) {
        // The border uses onSurface at 8% alpha, so the outline follows the theme's light or dark
        // colours instead of a fixed colour.
        Card(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(0.5.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f))
        ) {
            // The 20dp padding applies to every child below, so the heading, field and button
            // share the same inset from the card edge.
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The heading uses onSurface so it stays readable on the card's surface-coloured
                // container in either theme.
                Text(
                    text = "Device Connection",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.SansSerif
                )
                // Matching 12dp gaps separate the heading, the field and the button.
                Spacer(modifier = Modifier.height(12.dp))
                // The field displays textInput.value, so typed characters appear only through
                // HostTextChange, which receives that same state. remember(textInput) reuses that
                // callback across recompositions and rebuilds it only when a different state
                // object is passed in. singleLine with ImeAction.Done gives the keyboard a Done
                // key, which runs HostDoneAction.
                OutlinedTextField(
                    value = textInput.value,
                    onValueChange = remember(textInput) { HostTextChange(textInput) },
                    modifier = Modifier
                        .fillMaxWidth(),
                    label = { Text("Host") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = HostDoneAction(
                            onHostChanged,
                            keyboardController,
                            context,
                            textInput
                        )
                    ),
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = accentColor,
                        unfocusedBorderColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f),
                        focusedLabelColor = accentColor
                    )
                )
                Spacer(Modifier.height(12.dp))
                // The brush is fetched once per composition pass and supplies the button
                // background.
                val geminiBrush = rememberGeminiBrush()
                // This Box acts as the button. clip precedes background so the gradient is cut to
                // the 10dp corners, and clickable follows clip so the press feedback stays inside
                // that shape.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(geminiBrush)
                        .clickable(
                            onClick = ConnectAction(
                                onHostChanged,
                                keyboardController,
                                context,
                                textInput
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The white label ignores the colour scheme because it is drawn over the
                    // gradient, and contentAlignment centres it.
                    Text(
                        "Connect Device",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.SansSerif
                    )
                }
            }
        }
    }
}
